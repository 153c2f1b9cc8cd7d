/*
 * init has an empty body, so calling it any number of times changes nothing.
 */
package app.ui.main.init;

/** Main-screen start-up work; the app has none to do. */
public final class MainInitializer {
    public static void init() {
    }
}
