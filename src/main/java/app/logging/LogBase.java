package app.logging;

import android.util.Log;

/**
 * 日志类基础类
 */

public abstract class LogBase {
    /**
     * 打印日志
     * @param priority priority
     * @param tag tag
     * @param msg msg
     */
    public abstract void print(int priority, String tag, String msg);

    /**
     * info
     * @param tag t
     * @param message m
     */
    public void info(String tag, String message) {
        print(Log.INFO, tag, message);
    }

    /**
     * error
     * @param tag t
     * @param message m
     */
    public void error(String tag, String message) {
        print(Log.ERROR, tag, message);
    }

    /**
     * debug
     * @param tag t
     * @param message m
     */
    public void debug(String tag, String message) {
        print(Log.DEBUG, tag, message);
    }

    /**
     * warn
     * @param tag t
     * @param message m
     */
    public void warn(String tag, String message) {
        print(Log.WARN, tag, message);
    }
}
