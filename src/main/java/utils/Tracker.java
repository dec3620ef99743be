/*
 * Reads the platform SDK string once at class load into sdkVersion, using Integer.MAX_VALUE if
 * parsing fails; isLegacyDevice returns false.
 */
package utils;

import android.os.Build;

public class Tracker {

    private static final int sdkVersion;

    static {
        int sdkNumber = Integer.MAX_VALUE;
        try {
            final String apiLevel = Build.VERSION.SDK;
            sdkNumber = Integer.parseInt(apiLevel);
        } catch (Exception ignored) {
        }
        sdkVersion = sdkNumber;
    }

    public static boolean isLegacyDevice() {
        return false;
    }
}
