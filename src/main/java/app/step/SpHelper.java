/*
 * Keeps two integers in the shared preferences: the day's step count and the last raw sensor
 * reading. Both read as 0 until first written, because SharedPrefs.getInt defaults to 0.
 */
package app.step;

import android.content.Context;

import app.util2.SharedPrefs;

/**
 * Step-count preferences: today's steps and the last raw sensor reading they were counted from.
 */
public final class SpHelper {
    private static final String STEP_COUNT = "step:count";
    private static final String LAST_SENSOR = "step:lastSensor";

    public static int getStepCount(Context context) {
        return SharedPrefs.INSTANCE.getInt(context, STEP_COUNT);
    }

    public static void setStepCount(Context context, int steps) {
        SharedPrefs.INSTANCE.putInt(context, STEP_COUNT, steps);
    }

    /** The step number the server holds for the user becomes today's count. */
    public static void saveStepNumber(Context context, int stepNumber) {
        // Overwrites the local count instead of adding to it, so the server's value wins.
        setStepCount(context, stepNumber);
    }

    public static void resetDailySteps(Context context) {
        // Only the count is zeroed; the stored last sensor value is left as it was.
        setStepCount(context, 0);
    }

    public static int getLastSensorValue(Context context) {
        return SharedPrefs.INSTANCE.getInt(context, LAST_SENSOR);
    }

    public static void setLastSensorValue(Context context, int value) {
        SharedPrefs.INSTANCE.putInt(context, LAST_SENSOR, value);
    }
}
