// Stand-in for GroMore's (com.bytedance.msdk) TTRewardedAdLoadCallback.
package com.bytedance.msdk.api.reward;

import com.bytedance.msdk.api.AdError;

public interface TTRewardedAdLoadCallback {
    void onRewardVideoLoadFail(AdError adError);
    void onRewardVideoCached();
    void onRewardVideoAdLoad();
}
