/*
 * Process-wide holder for one ad of each kind, a TTNativeExpressAd and a NativeExpressADView,
 * reached through companion, getInstance or Holder, which all return the same object. The code
 * that shows the ads stores them with the setters, and AdReleaser.releaseAds destroys both and
 * sets them back to null.
 */
package app.ads2;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;


public final class NativeAdCache {
    public static final Companion companion = new Companion();
    public static final NativeAdCache instance = Holder.INSTANCE.getInstance();

    /**
     * Each slot holds at most one ad. Setting a new ad does not destroy the old one; that is left
     * to the caller or to AdReleaser.
     */
    public TTNativeExpressAd nativeAd;
    public NativeExpressADView expressView;

    public NativeAdCache() {
        new HashMap<>();
        new HashMap<>();
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        public static final NativeAdCache instance = new NativeAdCache();

        public final NativeAdCache getInstance() {
            return instance;
        }
    }

    public static final NativeAdCache getInstance() {
        return instance;
    }

    public final TTNativeExpressAd getNativeAd() {
        return nativeAd;
    }

    public final NativeExpressADView getExpressView() {
        return expressView;
    }

    public final void setNativeAd(TTNativeExpressAd tTNativeExpressAd) {
        nativeAd = tTNativeExpressAd;
    }
    public final void setExpressView(NativeExpressADView nativeExpressADView) {
        expressView = nativeExpressADView;
    }
    public static final class Companion {
        public Companion() {
        }

        public final NativeAdCache getInstance() {
            return NativeAdCache.getInstance();
        }
    }
}
