/*
 * Receives the splash events that GdtSplashLoader forwards, including countdown ticks and load
 * errors.
 */
package app.ads.splash;

import ad.sdk.AdErrorInfo;

public interface SplashAdCallback {
    void onADClicked();

    void onADDismissed();

    void onADExposure();

    void onADPresent();

    void onADTick(long millisUntilFinished);

    void onError(AdErrorInfo adErrorInfo);
}
