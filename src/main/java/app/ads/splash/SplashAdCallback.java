package app.ads.splash;

import ad.sdk.AdErrorInfo;

public interface SplashAdCallback {
    void onADClicked();

    void onADDismissed();

    void onADExposure();

    void onADPresent();

    void onADTick(long l);

    void onError(AdErrorInfo adErrorInfo);
}
