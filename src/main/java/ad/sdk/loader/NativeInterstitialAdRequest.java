/*
 * Runs the same single native ad flow as NativeAdRequest, but load passes 3 instead of 4 as the
 * request type value.
 */
package ad.sdk.loader;

import java.util.List;

import ad.sdk.model.AdRequest;
import app.ads.splash.NativeAdCallback;
import shanhuAD.AdRequestFactory;

/**
 * 原生自渲染广告，请求类型 3
 *
 */
public class NativeInterstitialAdRequest extends NativeAdRequest {
    @Override
    public void load(NativeAdCallback callback, List<AdRequest> adRequests) {
        this.listener = callback;
        requestAd(AdRequestFactory.buildRequest(adRequests, 3, 1), new SingleRequestCallback());
    }
}
