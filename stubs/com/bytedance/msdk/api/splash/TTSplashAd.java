// Stand-in for GroMore's (com.bytedance.msdk) TTSplashAd: serves from Inventory.splash; a shown ad ends at once.
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.Inventory;

public class TTSplashAd {
    private TTSplashAdListener listener;
    private boolean loaded;

    public TTSplashAd(Activity activity, String adUnitId) {
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * timeoutMs is ignored, so onAdLoadTimeout never fires here; GroMore calls it when the load
     * outlasts the timeout.
     */
    public void loadAd(AdSlot slot, TTSplashAdLoadCallback callback, int timeoutMs) {
        loaded = Inventory.splash > 0;
        if (loaded) Inventory.splash--;
        Inventory.serve(loaded, callback::onSplashAdLoadSuccess, callback::onSplashAdLoadFail);
    }

    /** The ad's view goes into the container (a tap on it is its click); it is shown, then dismissed on the next main-loop turn. */
    public void showAd(ViewGroup container) {
        if (listener == null) return;
        if (!loaded || container == null) {
            listener.onAdShowFail(new AdError(AdError.ERROR_CODE_NO_AD, "nothing to show"));
            return;
        }
        TTSplashAdListener shown = listener;
        View ad = new View(container.getContext());
        ad.setOnClickListener(v -> shown.onAdClicked());
        container.addView(ad);
        listener.onAdShow();
        Inventory.MAIN.post(() -> { if (listener == shown) shown.onAdDismiss(); });
    }

    public void destroy() {
        listener = null;
    }
}
