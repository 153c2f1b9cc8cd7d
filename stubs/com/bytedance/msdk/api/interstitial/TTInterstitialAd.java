// Stand-in for GroMore's (com.bytedance.msdk) TTInterstitialAd: serves from Inventory.interstitial; shown, it closes at once.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.Inventory;

public class TTInterstitialAd {
    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdSlot slot, TTInterstitialAdLoadCallback callback) {
        boolean fill = Inventory.interstitial > 0;
        if (fill) Inventory.interstitial--;
        Inventory.serve(fill, callback::onInterstitialLoad, callback::onInterstitialLoadFail);
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        // Displays nothing; GroMore shows the ad, reporting close only when the user dismisses it.
        if (listener != null) listener.onInterstitialClosed();
    }
}
