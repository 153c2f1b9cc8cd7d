/*
 * Parses the stored register time, adds WAIT_MILLIS and subtracts the current time, clamping the
 * result at zero. isFinished is true exactly when that result is zero.
 */
package app.lib.common.helper;

import com.jalrarix.walke.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.util2.SharedPrefs;

/** A new user may withdraw only some time after registering; the register time is the one LoginRepository stored. */
public final class WithdrawCountdown {
    /** How long a new user waits. */
    private static final long WAIT_MILLIS = 10 * 60 * 1000L;

    public static long remainingMillis() {
        String registered = SharedPrefs.INSTANCE.getString(MyApplication.appContext, "today_register_time");
        try {
            long start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(registered).getTime();
            // For example, a user registered four minutes ago has 600000 minus 240000, which is
            // 360000 ms, left. A user registered eleven minutes ago would come out negative, so
            // the result is clamped to 0.
            return Math.max(0L, start + WAIT_MILLIS - System.currentTimeMillis());
        } catch (ParseException e) {
            // no register time stored: nothing to wait for
            return 0L;
        }
    }

    /**
     * Recomputes from storage on every call, so the answer changes as time passes without any
     * state held here.
     */
    public static boolean isFinished() {
        return remainingMillis() == 0L;
    }
}
