/*
 * The fields are public static and not final, so any code can reassign them at run time.
 * backgroundTimeout is 30000 ms, which is thirty seconds.
 */
package app.net;

/** Network constants: the AES key shared with the backend, the background timeout and the error toast. */
public class AppConfig2 {
    public static String apiKey = "dailywalker";
    public static long backgroundTimeout = 30000L;
    public static String networkErrorMessage = "网络异常，请稍后重试";
}
