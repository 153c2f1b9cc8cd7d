/*
 * Load listener bound to one interstitial ad: on success it appends that ad to the
 * InterstitialAdManager queue, and on failure it only checks that the error is non-null, so the ad
 * is dropped.
 */
package app.ads2;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;

import kotlin.jvm.internal.Intrinsics;

public final class InterstitialLoadCallback implements TTInterstitialAdLoadCallback {
    public final TTInterstitialAd ad;

    public InterstitialLoadCallback(TTInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void onInterstitialLoad() {
        InterstitialAdManager.INSTANCE.addInterstitialAd(this.ad);
    }

    @Override
    public void onInterstitialLoadFail(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
    }
}
