/*
 * Starts and finishes KeepActivity from anywhere in the app through a lazy singleton.
 * startKeepActivity launches the activity, but finishKeepActivity can only close it after
 * setActivity has been given the running instance.
 */
package keep.activity;

import android.content.Context;
import android.content.Intent;

import com.jallenia.keep.KeepActivity;
import com.jallenia.keep.KeepReceiver;

import java.lang.ref.WeakReference;

/**
 * 保活管理器
 */
public class KeepManager {
    public static KeepManager instance;
    /**
     * A weak reference, so this singleton does not keep a finished activity in memory.
     */
    public WeakReference<KeepActivity> activityRef;

    public KeepManager() {
        new KeepReceiver();
    }

    public static KeepManager getInstance() {
        if (instance == null) {
            instance = new KeepManager();
        }
        return instance;
    }

    // 启动保活Activity
    public void startKeepActivity(Context context) {
        Intent intent = new Intent(context, KeepActivity.class);
        // NEW_TASK is required when the context is not an Activity, such as an application or
        // service context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setActivity(KeepActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    // 取消保活，finish保活Activity
    public void finishKeepActivity(Context context) {
        if (activityRef != null) {
            KeepActivity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
            // Cleared after finishing, so a second call does nothing until setActivity is called
            // again.
            activityRef = null;
        }
    }
}
