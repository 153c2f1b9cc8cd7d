// Stand-in for GroMore's (com.bytedance.msdk) TTSplashAdLoadCallback.
package com.bytedance.msdk.api.splash;

import com.bytedance.msdk.api.AdError;

public interface TTSplashAdLoadCallback {
    void onAdLoadTimeout();
    void onSplashAdLoadFail(AdError adError);
    void onSplashAdLoadSuccess();
}
