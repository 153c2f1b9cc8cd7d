// Stand-in for GroMore's (com.bytedance.msdk) TTRewardAd: serves from Inventory.reward; a video plays at once (reward verified, then closed).
package com.bytedance.msdk.api.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.Inventory;

public class TTRewardAd {
    public TTRewardAd(Activity activity, String adUnitId) {
    }

    public void loadRewardAd(AdSlot slot, TTRewardedAdLoadCallback callback) {
        boolean fill = Inventory.reward > 0;
        if (fill) Inventory.reward--;
        Inventory.serve(fill, () -> {
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        }, callback::onRewardVideoLoadFail);
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        listener.onRewardVerify();
        listener.onRewardedAdClosed();
    }
}
