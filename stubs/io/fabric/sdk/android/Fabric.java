// Stand-in for io.fabric.sdk.android.Fabric (crash reporting, not served): accepts its kits and
// does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Returns nothing here; Fabric's with returns the Fabric instance.
     */
    public static void with(Context context, Object... kits) {
    }
}
