/*
 * Load listener for one reward ad. The ad is queued in InterstitialAdManager as soon as
 * onRewardVideoAdLoad fires, without waiting for onRewardVideoCached, and a failed load is dropped
 * after the non-null check.
 */
package app.ads2;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;

import kotlin.jvm.internal.Intrinsics;

public final class RewardLoadCallback implements TTRewardedAdLoadCallback {
    public final TTRewardAd ad;

    public RewardLoadCallback(TTRewardAd ad) {
        this.ad = ad;
    }

    @Override
    public void onRewardVideoLoadFail(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
    }

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoAdLoad() {
        InterstitialAdManager.INSTANCE.addRewardAd(this.ad);
    }
}
