/*
 * Reports when an Android app moves between foreground and background by counting resumed
 * activities across the whole application. register stores a listener and hooks the shared
 * callbacks object into the Application. The callbacks then raise resumedCount on each resume and
 * lower it on each pause, and they notify the listener only when the count moves between zero and
 * one.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ForegroundWatcher {

    /**
     * While this is null, transitions are still counted but nobody is told of them.
     */
    public ForegroundListener listener;

    public ForegroundWatcher() {
    }

    public final void register(Application application, ForegroundListener listener) {
        this.listener = listener;
        // The listener is stored first, so the first resume after registration can already reach
        // it.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                // Number of resumed activities; 1 means the app came to the
                // foreground, 0 means it went to the background.
                public int resumedCount;

                @Override
                public void onActivityResumed(Activity activity) {
                    // The pre-increment tests the new value, so going from 0 to 1 notifies but
                    // going from 1 to 2 does not.
                    if (++resumedCount == 1) {
                        if (listener != null) listener.onForeground();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // The pre-decrement tests the new value, so only the step from 1 to 0
                    // notifies.
                    if (--resumedCount == 0) {
                        if (listener != null) listener.onBackground();
                    }
                }

                // Creation, start, stop, state saving and destruction leave the count unchanged.
                @Override
                public void onActivityCreated(Activity activity, Bundle savedState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
