// Stand-in for Pangle's (com.bytedance.sdk.openadsdk) TTNativeExpressAd (destroy only).
package com.bytedance.sdk.openadsdk;

public class TTNativeExpressAd {
    public void destroy() {
    }
}
