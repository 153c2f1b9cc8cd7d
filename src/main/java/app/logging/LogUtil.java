package app.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志工具类
 */

public final class LogUtil {

    public static LogBase logger = new NullLogger();

    public static String toLogString(Object message) {
        if (message == null) return null;
        if (message instanceof String) {
            return (String) message;
        }
        if (message instanceof Throwable) {
            return getStackTraceString((Throwable) message);
        }
        return message.toString();
    }

    /**
     * Warning
     *
     * @param tag     tag
     * @param message message
     */
    public static void warn(String tag, Object message) {
        logger.warn(tag, toLogString(message));
    }


    /**
     * Debug
     *
     * @param tag     tag
     * @param message message
     */
    public static void debug(String tag, Object message) {
        logger.debug(tag, toLogString(message));
    }


    /**
     * Error
     *
     * @param tag     tag
     * @param message message
     */
    public static void error(String tag, Object message) {
        logger.error(tag, toLogString(message));
    }

    /**
     * Info
     *
     * @param tag     tag
     * @param message message
     */
    public static void info(String tag, Object message) {
        logger.info(tag, toLogString(message));
    }

    /**
     * 获取一个Exception的StackTraceString
     *
     * @param tr throwable
     * @return FormattedString
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "(Null stack trace)";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        String result = sw.toString();
        pw.close();
        return result;
    }
}
