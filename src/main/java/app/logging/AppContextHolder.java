/*
 * Holds a static Context that must be assigned before getAppContext is called; getAppContext
 * returns that context's application context.
 */
package app.logging;

import android.content.Context;

/**
 * 持有全局Context
 */

public class AppContextHolder {

    public static Context appContext;

    /**
     * 获取Context
     * @return 获取appContext, 注意, 这里获取的是ApplicationContext
     */
    public static Context getAppContext() {
        return appContext.getApplicationContext();
    }

}
