/*
 * A plain holder with public fields and no logic; each turntable cell pairs a type code with a
 * long amount.
 */
package com.jallenia.biz.bean;

/** The app configuration the backend serves at start (/common/initialize/info). */
public class AppConfig {
    public int advertising;

    /** One cell of the turntable prize table: type 2 is phone fragments, otherwise coins. */
    public static class TurntableDrawParams {
        public int type;
        public long number;
    }
}
