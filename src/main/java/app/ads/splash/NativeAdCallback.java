package app.ads.splash;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import sdk.ads.mediation.channel.api.AdErrorInfo;
import sdk.ads.mediation.channel.api.model.NativeAdItem;

import java.util.List;

public interface NativeAdCallback {
    public void onNativeAdReady(NativeUnifiedADData data,
                                NativeAdItem adItem);

    public void onNativeAdClicked(NativeAdItem adItem);

    public void onAdLoaded(List<NativeAdItem> adList);

    public void onError(AdErrorInfo errorInfo);

    public void onAdDismissed(int reason);
}
