/*
 * Application that keeps app-wide static state: the context, a launch count, and splash and ad
 * flags, all reachable through the StateHolder forwarder. On create it pre-initialises Umeng,
 * decides whether to start push and ad SDKs, and registers a foreground watcher. Going to the
 * background stamps lastExitTime. Coming back to the foreground restarts at FrontActivity once the
 * time away exceeds AppConfig2.backgroundTimeout, then counts the launch, and sets adResumed from
 * the second foreground on.
 */
package com.jalrarix.walke;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.jallenia.enums.ApplicationEnum;
import com.jallenia.enums.ChannelEnum;
import com.jalrarix.walke.view.activity.FrontActivity;
import com.umeng.commonsdk.UMConfigure;

import java.util.Objects;

import app.ads2.UserInfoStore;
import app.config.AppInfo;
import app.net.AppConfig2;
import app.lib.base.state.tracker.AppStateTracker;
import app.logging.AppContextHolder;

import unnamed.ForegroundWatcher;

public final class MyApplication extends MultiDexApplication {

    /**
     * Single forwarding instance that other classes use to read and write the static flags;
     * ThirdActivity reads splashNeeded through it.
     */
    public static final StateHolder stateHolder = new StateHolder();
    /**
     * Wall-clock milliseconds of the last move to the background; it stays 0 until the first one.
     */
    public long lastExitTime;

    /**
     * 静态属性管理
     */
    public static final class StateHolder {
        public final int getLaunchCount() {
            return MyApplication.getLaunchCount();
        }

        public final boolean getSplashNeeded() {
            return MyApplication.getSplashNeeded();
        }

        public final boolean getAdResumed() {
            return MyApplication.getAdResumed();
        }

        public final void setLaunchCount(int value) {
            MyApplication.setLaunchCount(value);
        }

        public final void setSplashNeeded(boolean value) {
            MyApplication.setSplashNeeded(value);
        }

        public final void setAdResumed(boolean value) {
            MyApplication.setAdResumed(value);
        }

        public final void setMainActivityDestroyed(boolean value) {
            MyApplication.setSplashNeeded(value);
        }
    }

    /**
     * 静态上下文
     */

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static int getLaunchCount() {
        return MyApplication.launchCount;
    }

    public static int launchCount = 0;
    public static boolean getSplashNeeded() {
        return MyApplication.splashNeeded;
    }

    public static boolean splashNeeded = false;
    public static boolean getAdResumed() {
        return MyApplication.adResumed;
    }

    public static boolean adResumed = false;
    public static void setLaunchCount(int value) {
        MyApplication.launchCount = value;
    }

    public static void setLastExitTime(MyApplication application, long value) {
        application.lastExitTime = value;
    }

    public static void setSplashNeeded(boolean value) {
        MyApplication.splashNeeded = value;
    }

    public static void setAdResumed(boolean value) {
        MyApplication.adResumed = value;
    }

    public final boolean isTimeoutExceeded() {
        // A zero stamp means the app has not been in the background yet, so the first foreground
        // never restarts it. If backgroundTimeout were 30000, leaving at 1000 and returning at
        // 40000 gives 39000 > 30000, which is true.
        if (lastExitTime == 0) return false;
        long now = System.currentTimeMillis();
        // lastExitTime is in milliseconds, so backgroundTimeout is compared as a millisecond value.
        return now - lastExitTime > AppConfig2.backgroundTimeout;
    }

    public static boolean checkTimeout(MyApplication application) {
        return application.isTimeoutExceeded();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before code from secondary dex files is
        // loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that code running later, such as the foreground callback below, can use
        // appContext.
        appContext = this;
        AppContextHolder.appContext = this;

        AppInfo.logAppVersion(this);

        UMConfigure.preInit(this, ApplicationEnum.getUmengKey(getPackageName()), AppInfo.channelId);
        // Push and ad SDKs start on every channel except test; on the test channel they start only
        // when the stored token is not equal to "".
        if (!Objects.equals(AppInfo.channelId, ChannelEnum.test.getCode())) {
            initPushSdk();
            initAdSdk();
        }else if(!Objects.equals(UserInfoStore.getToken(this),"")){
            initPushSdk();
            initAdSdk();
        }

        new ForegroundWatcher().register(this, new ForegroundWatcher.ForegroundListener() {

            @Override
            public void onForeground() {
                if (MyApplication.checkTimeout(MyApplication.this)) {
                    Intent intent = new Intent(MyApplication.this, FrontActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the
                    // application context, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (appContext != null) {
                        intent.setPackage(appContext.getPackageName());
                    }
                    // The boolean "from" extra marks this start as a return from the background.
                    intent.putExtra("from",true);
                    if (appContext != null) {
                        appContext.startActivity(intent);
                    }
                }
                AppStateTracker.onForeground();
                // The check must come before the increment. On the first foreground the count is
                // 0, so no flag is set and it becomes 1; on the second, 1 > 0 sets adResumed and
                // the count becomes 2.
                if (stateHolder.getLaunchCount() > 0) {
                    stateHolder.setAdResumed(true);
                }
                stateHolder.setLaunchCount(stateHolder.getLaunchCount() + 1);
            }

            @Override
            public void onBackground() {
                // Stamped on every background move and read by isTimeoutExceeded on the next
                // foreground.
                MyApplication.setLastExitTime(MyApplication.this, System.currentTimeMillis());
                AppStateTracker.onBackground();
            }

        });
    }

    public final void initAdSdk() {

    }

    public final void initPushSdk() {

    }

}
