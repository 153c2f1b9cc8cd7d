/*
 * Passes system clock broadcasts on to app listeners. registerTimeReceiver attaches one shared
 * TimeChangeBroadcastReceiver for date changes, minute ticks and manual clock changes. The notify
 * methods call each registered TimeChangeListener in insertion order. The receiver and the
 * listener list are static, so all contexts share them.
 */
package app.ads2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jallenia.broadcast.TimeChangeBroadcastReceiver;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TimeChangeManager {

    public static final TimeChangeManager instance = new TimeChangeManager();

    public static TimeChangeBroadcastReceiver receiver;

    public static ArrayList<TimeChangeListener> listeners = new ArrayList<>();

    /**
     * 时间行为监听
     */
    public interface TimeChangeListener{
        /**
         * 日历时间改变（换天）
         */
        void onDateChanged();
        /**
         * 时钟时间更改事件
         */
        void onTimeChanged();
    }

    public static void registerTimeReceiver(Context context){
        Intrinsics.checkNotNullParameter(context, "context");
        IntentFilter intentFilter = new IntentFilter();
        //意图 日历时间改变的广播Action
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        //意图 系统时间，每分钟改变的广播Action
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        //意图 系统时间时间改变的广播Action
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        // The receiver is created once and reused, so unregisterTimeReceiver removes the same
        // object that was registered here.
        if (receiver == null) {
            receiver = new TimeChangeBroadcastReceiver();
        }
        context.registerReceiver(receiver,intentFilter);
    }

    /**
     * 解除时间广播
     */
    public static void unregisterTimeReceiver(Context context){
        Intrinsics.checkNotNullParameter(context, "context");
        if (receiver != null){
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered with this context. That and any other exception are swallowed, and
            // receiver stays non-null for the next registration.
            try {
                context.unregisterReceiver(receiver);
            }catch (Exception ignored){
            }
        }
    }

    /**
     * 添加时间改变监听回调
     */
    public static void addListener(TimeChangeListener listener){
        Intrinsics.checkNotNullParameter(listener, "listener");
        // A listener stays until its owner removes it from listeners. Adding one while a notify
        // loop is running throws ConcurrentModificationException.
        listeners.add(listener);
    }

    /**
     * 通知时间改变
     */
    public final void notifyTimeChanged(){
        // An instance method, unlike the static add and register calls, so it is reached through
        // TimeChangeManager.instance. Null entries in the list are skipped.
        for (TimeChangeListener listener : listeners) {
            if (listener == null){
                continue;
            }
            listener.onTimeChanged();
        }
    }


    /**
     * 通知日历改变
     */
    public final void notifyDateChanged(){
        for (TimeChangeListener listener : listeners) {
            if (listener == null){
                continue;
            }
            listener.onDateChanged();
        }
    }
}
