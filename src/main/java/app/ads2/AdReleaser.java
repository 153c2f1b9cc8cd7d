/*
 * Tears down the ads held in the two shared caches: releaseAds destroys the native express ad and
 * the express view kept by NativeAdCache and the rewarded ad kept by OneWayRewardHolder, then
 * empties each slot. AdReleaser holds no ad state of its own, and its instance, Holder and
 * Companion routes return the same object.
 */
package app.ads2;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;


import mobi.oneway.export.Ad.OWRewardedAd;

public final class AdReleaser {

    /**
     * Copied from Holder's own instance when the class initializes, so getInstance,
     * Holder.getInstance and Companion.getInstance share one object.
     */
    public static final AdReleaser instance = Holder.INSTANCE.getInstance();

    public static final Companion companion = new Companion();

    public AdReleaser() {
        new HashMap<>();
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static final AdReleaser instance = new AdReleaser();

        public final AdReleaser getInstance() {
            return instance;
        }
    }

    public static final AdReleaser getInstance() {
        return instance;
    }

    /**
     * Each ad is destroyed before its slot is set to null. Each slot is cleared even when it was
     * already empty, so a second call finds nothing to destroy.
     */
    public final void releaseAds() {
        NativeAdCache adCache = NativeAdCache.companion.getInstance();
        TTNativeExpressAd nativeAd = adCache.getNativeAd();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        adCache.setNativeAd(null);

        NativeAdCache expressCache = NativeAdCache.companion.getInstance();
        NativeExpressADView expressView = expressCache.getExpressView();
        if (expressView != null) {
            expressView.destroy();
        }
        expressCache.setExpressView(null);
        OneWayRewardHolder rewardHolder = OneWayRewardHolder.companion.getInstance();
        OWRewardedAd rewardedAd = rewardHolder.getRewardedAd();
        if (rewardedAd != null) {
            rewardedAd.destory();
        }
        rewardHolder.setRewardedAd(null);
    }

    public static final class Companion {
        public Companion() {
        }

        public final AdReleaser getInstance() {
            return AdReleaser.getInstance();
        }
    }
}
