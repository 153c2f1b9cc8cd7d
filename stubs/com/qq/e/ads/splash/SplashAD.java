// Stand-in for Tencent GDT's (com.qq.e) SplashAD: serves splash ads from an in-memory count; a shown one ends at once.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    /** Splash ads GDT can serve; 0 means no fill. */
    public static int inventory;
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (inventory <= 0) {
            listener.onNoAD(new AdError(AdError.NO_AD, "no ad"));
            return;
        }
        inventory--;
        container.addView(new View(container.getContext()));
        listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
        listener.onADPresent();
        listener.onADExposure();
        // Dismisses on the next main-looper turn with no countdown or onADTick, unlike GDT, which
        // ticks down before dismissing.
        new Handler(Looper.getMainLooper()).post(listener::onADDismissed);
    }
}
