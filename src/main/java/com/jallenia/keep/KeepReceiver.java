/*
 * Forwards screen broadcasts to the KeepManager singleton and passes the receiving context on.
 */
package com.jallenia.keep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import keep.activity.KeepManager;

/**
 * 保活广播: screen off starts the keep activity, screen on finishes it.
 */
public class KeepReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than screen off or screen on falls through both checks and is ignored.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            KeepManager.getInstance().startKeepActivity(context);
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            KeepManager.getInstance().finishKeepActivity(context);
        }
    }
}
