// Stand-in for the BD ad SDK's (com.dorvanor.sdk) error log: writes to logcat.
package com.dorvanor.sdk.report;

import android.util.Log;

public final class ErrorLogger {
    public static void log(String message) {
        Log.e("BDAd", String.valueOf(message));
    }
}
