// Stand-in for the Facebook SDK's com.facebook.FacebookSdk (the SDK is not served): it keeps the
// application context it is initialised with.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        // Null here before sdkInitialize, whereas the SDK throws.
        return applicationContext;
    }
}
