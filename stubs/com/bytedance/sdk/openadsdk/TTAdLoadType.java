// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) TTAdLoadType.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN, PRELOAD, LOAD
}
