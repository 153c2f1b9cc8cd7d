// Stand-in for the BD ad SDK's (com.dorvanor.sdk) debug log: writes to logcat.
package com.dorvanor.sdk.log;

import android.util.Log;

public final class AdLogger {
    public static boolean debug;

    public static void log(String message) {
        Log.d("BDAd", message);
    }

    public static void logException(Exception e) {
        Log.w("BDAd", e);
    }
}
