/*
 * Defines the callbacks for native ads: readiness with the SDK's data and its item, clicks, the
 * loaded item list, errors, and dismissal with an int reason.
 */
package app.ads.splash;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import ad.sdk.AdErrorInfo;
import ad.sdk.model.NativeAdItem;

import java.util.List;

public interface NativeAdCallback {
    public void onNativeAdReady(NativeUnifiedADData data,
                                NativeAdItem adItem);

    public void onNativeAdClicked(NativeAdItem adItem);

    public void onAdLoaded(List<NativeAdItem> adList);

    public void onError(AdErrorInfo errorInfo);

    public void onAdDismissed(int reason);
}
