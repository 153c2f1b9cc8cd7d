// Stand-in for GroMore's (com.bytedance.msdk) AdError: a failure code and message.
package com.bytedance.msdk.api;

public class AdError {
    /** GroMore's "no ad to fill" code. */
    public static final int ERROR_CODE_NO_AD = 20005;
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
