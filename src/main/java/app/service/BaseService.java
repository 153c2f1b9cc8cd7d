/*
 * Makes every Service lifecycle entry point final and routes it through an overridable Safe
 * method, so subclasses override onBindSafe, onStartCommandSafe and the like instead of the
 * platform callbacks. Each wrapper first wraps a non-null Intent in SafeIntent and then delegates.
 * It catches any Throwable from the subclass, prints its stack trace and returns a fixed fallback
 * rather than letting the service crash.
 */
package app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.ep.commonbase.service.SafeIntent;

/**
 * Base Service
 */

public class BaseService extends Service {
    /**
     * onBind
     *
     * @param intent intent
     * @return IBinder
     */
    public IBinder onBindSafe(Intent intent) {
        // 默认实现不提供Binder
        return null;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // A null intent is passed through unwrapped. Any failure in the subclass yields a null
        // binder.
        try {
            if (intent != null) {
                intent = new SafeIntent(intent);
            }
            return onBindSafe(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * onRebind Safe
     *
     * @param intent intent
     */
    public void onRebindSafe(Intent intent) {
        // By default this defers to Service.onRebind. A subclass may override it while the final
        // wrapper still supplies the SafeIntent and the catch.
        super.onRebind(intent);
    }

    @Override
    public final void onRebind(Intent intent) {
        try {
            if (intent != null) {
                intent = new SafeIntent(intent);
            }
            onRebindSafe(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * onStart
     *
     * @param intent  intent
     * @param startId startId
     */
    public void onStartSafe(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        try {
            if (intent != null) {
                intent = new SafeIntent(intent);
            }
            onStartSafe(intent, startId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * onStartCommand Safe
     *
     * @param intent  intent
     * @param flags   flags
     * @param startId startId
     * @return return result
     */
    public int onStartCommandSafe(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY is returned if onStartCommandSafe throws, so a failed start still asks the
        // system to restart the service after it is killed.
        int res = START_STICKY;
        try {
            if (intent != null) {
                intent = new SafeIntent(intent);
            }
            res = onStartCommandSafe(intent, flags, startId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * onUnbindSafe
     *
     * @param intent intent
     * @return result
     */
    public boolean onUnbindSafe(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        // False is returned when onUnbindSafe throws, which means onRebind will not be requested
        // for later binds.
        boolean res = false;
        try {
            if (intent != null) {
                intent = new SafeIntent(intent);
            }
            res = onUnbindSafe(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return res;
    }
}
