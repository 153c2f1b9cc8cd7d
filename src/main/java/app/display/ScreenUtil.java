/*
 * Caches the screen width, height and density from the application context's display metrics. It
 * also offers getters that read the current metrics on each call.
 */
package app.display;

import android.util.DisplayMetrics;

import app.logging.AppContextHolder;
import app.logging.LogUtil;

/**
 * 屏幕信息获取工具类
 */

public final class ScreenUtil {

    // 高度
    public static int screenHeight = 0;

    // 宽度
    public static int screenWidth = 0;

    // 密度
    public static int densityDpi = 0;

    // 初始化数据
    static {
        // Runs on first use of the class, so AppContextHolder.appContext must already be set by
        // then.
        setParams();
    }

    /**
     * 获取屏幕高度
     *
     * @return 屏幕高度像素
     */
    public static int getScreenHeight() {
        // Reads live metrics rather than the cached screenHeight, so the result follows later
        // changes such as rotation.
        return AppContextHolder.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度像素
     */
    public static int getScreenWidth() {
        return AppContextHolder.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 设置参数
     *
     * @return true
     */
    public static boolean setParams() {

        DisplayMetrics dm = AppContextHolder.getAppContext().getResources().getDisplayMetrics();

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Both the cached fields and this log line are refreshed on every call.
        densityDpi = dm.densityDpi;
        LogUtil.info(
                "ScreenUtil",
                "ScreenUtil setParams mDensityDpi " + densityDpi + " mScreenWidth "
                        + screenWidth + " mScreenHeight " + screenHeight);
        return true;
    }

}
