package app.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * BinderHolder
 */

public abstract class BinderHolder {
    /**
     * 创建Binder
     */
    public abstract IBinder createBinder();

    /**
     * attach
     *
     * @param context context
     */
    public void attach(Context context) {
    }

    /**
     * release
     */
    public void release() {
    }

    /**
     * handle intent
     *
     * @param intent intent
     */
    public void handleIntent(Intent intent) {
    }

    public IBinder binder;

    /**
     * get binder
     *
     * @return ibinder
     */
    public synchronized IBinder getBinder() {
        if (binder == null) {
            binder = createBinder();
        }
        return binder;
    }

    /**
     * equals
     *
     * @param otherObject obj
     * @return result
     */
    @Override
    public final boolean equals(Object otherObject) {
        if (otherObject == null) {
            return false;
        }
        Class<?> otherClass = otherObject.getClass();
        return getClass() == otherClass;
    }

    /** Equal holders (same class) share one hash, so hashed collections find them. */
    @Override
    public final int hashCode() {
        return getClass().hashCode();
    }
}
