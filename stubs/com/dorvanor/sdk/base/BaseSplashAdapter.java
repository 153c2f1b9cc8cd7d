// Stand-in for the BD ad SDK's (com.dorvanor.sdk) splash adapter base: showing adds the ad to the container and presents it.
package com.dorvanor.sdk.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorvanor.base.splash.SplashAdParam;

public abstract class BaseSplashAdapter {
    public Context context;

    public BaseSplashAdapter(Context context) {
        this.context = context;
    }

    public void showAd() {
        ViewGroup container = getContainer();
        if (container == null) {
            onError(-1, "no container");
            return;
        }
        SplashAdParam param = buildParam();
        container.addView(new View(context), param.width, param.height);
        onAdPresent();
    }

    public abstract void onError(int code, String reason);
    public abstract SplashAdParam buildParam();
    public abstract ViewGroup getContainer();
    public abstract void onAdPresent();
    public abstract void onAdDismissed();
    public abstract void onAdClick();
    public abstract void onAdClose();
    public abstract void onAdSkip();
    public abstract String getAdapterClassName();
}
