// Stand-in for GroMore's (com.bytedance.msdk) TTSplashAdListener.
package com.bytedance.msdk.api.splash;

import com.bytedance.msdk.api.AdError;

public interface TTSplashAdListener {
    void onAdClicked();
    void onAdShow();
    void onAdDismiss();
    void onAdShowFail(AdError adError);
    void onAdSkip();
}
