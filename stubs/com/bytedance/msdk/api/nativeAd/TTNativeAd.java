// Stand-in for GroMore's (com.bytedance.msdk) TTNativeAd: an express ad and its view.
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public class TTNativeAd {
    private final View expressView;

    public TTNativeAd(View expressView) {
        this.expressView = expressView;
    }

    public View getExpressView() {
        return expressView;
    }
}
