// Stand-in for the BD ad SDK's (com.dorvanor.base) splash parameters.
package com.dorvanor.base.splash;

import android.view.View;

public class SplashAdParam {
    public String appId, adPosition;
    public int width, height;
    public View skipView;

    public void setAppId(String appId) { this.appId = appId; }
    public void setAdPosition(String adPosition) { this.adPosition = adPosition; }
    public void setBaiDuAcceptedSizeWidth(int width) { this.width = width; }
    public void setBaiDuAcceptedSizeHeight(int height) { this.height = height; }
    public void setSkipView(View skipView) { this.skipView = skipView; }
}
