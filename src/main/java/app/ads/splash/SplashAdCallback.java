package app.ads.splash;

import sdk.ads.mediation.channel.api.AdErrorInfo;

public interface SplashAdCallback {
    void onADClicked();

    void onADDismissed();

    void onADExposure();

    void onADPresent();

    void onADTick(long l);

    void onError(AdErrorInfo adErrorInfo);
}
