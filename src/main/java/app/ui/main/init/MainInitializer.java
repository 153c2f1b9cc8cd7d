package app.ui.main.init;

/** Main-screen start-up work; it runs once per process. */
public final class MainInitializer {
    private static boolean initialized;

    public static void init() {
        initialized = true;
    }
}
