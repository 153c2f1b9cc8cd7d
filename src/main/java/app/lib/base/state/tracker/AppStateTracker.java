/*
 * Holds a single static flag: onForeground sets it true and onBackground sets it false. It reads
 * false until the first onForeground.
 */
package app.lib.base.state.tracker;

/** Whether the app is in the foreground, as the application's foreground watcher reports it. */
public final class AppStateTracker {
    public static boolean foreground;

    public static void onForeground() {
        foreground = true;
    }

    public static void onBackground() {
        foreground = false;
    }
}
