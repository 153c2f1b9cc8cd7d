/*
 * Both methods read the device clock in its default time zone on every call, and nothing is
 * cached.
 */
package app.common.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Today's date parts as the clock-in page shows them. */
public final class CalendarUtils {

    /**
     * Returns a value from one to 31, based on today's date.
     */
    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** For example "2024.05". */
    public static String getYearMonth() {
        return new SimpleDateFormat("yyyy.MM", Locale.CHINA).format(Calendar.getInstance().getTime());
    }
}
