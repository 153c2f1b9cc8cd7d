// Stand-in for GroMore's (com.bytedance.msdk) TTInterstitialAdListener (the close event only).
package com.bytedance.msdk.api.interstitial;

public interface TTInterstitialAdListener {
    void onInterstitialClosed();
}
