// Stand-in for GroMore's (com.bytedance.msdk) TTRewardedAdListener (reward and close only).
package com.bytedance.msdk.api.reward;

public interface TTRewardedAdListener {
    void onRewardVerify();
    void onRewardedAdClosed();
}
