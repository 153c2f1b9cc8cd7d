// Stand-in for the BD ad SDK's (com.dorvanor.sdk) float icon listener.
package com.dorvanor.sdk;

public interface BDAdvanceFloatIconListener {
    void onAdShow();

    void onAdLoadFailed();

    void onAdLoadSuccess(int width, int height);

    void onAdClicked();
}
