/*
 * An eager singleton. init keeps the application context rather than the caller's, so an activity
 * passed in is not retained.
 */
package app.core.util;

import android.content.Context;

/** Holds the application context for task timing; one instance per process. */
public final class TaskTimeHelper {
    private static final TaskTimeHelper instance = new TaskTimeHelper();
    private Context context;

    public static TaskTimeHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
