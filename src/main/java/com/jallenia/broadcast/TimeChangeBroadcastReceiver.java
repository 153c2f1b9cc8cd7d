/*
 * Sorts incoming broadcasts into two calls on the shared TimeChangeManager instance.
 */
package com.jallenia.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads2.TimeChangeManager;

/** Passes the system's date and clock broadcasts on to TimeChangeManager's listeners. */
public class TimeChangeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
            TimeChangeManager.instance.notifyDateChanged();
        } else {
            // Every action other than a date change, whichever the receiver is registered for,
            // counts as a time change.
            TimeChangeManager.instance.notifyTimeChanged();
        }
    }
}
