// Stand-in for Tencent GDT's (com.qq.e) AdError.
package com.qq.e.comm.util;

public class AdError {
    /** GDT's "no ad to fill" code. */
    public static final int NO_AD = 5004;
    private final int code;
    private final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMsg() {
        return msg;
    }
}
