/*
 * Each constant carries a fixed string code, read through code or getCode.
 */
package com.jallenia.enums;

/** Distribution channels by code; AppInfo falls back to the test channel's "001". */
public enum ChannelEnum {
    test("001"),
    huawei("004");

    public final String code;

    ChannelEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
