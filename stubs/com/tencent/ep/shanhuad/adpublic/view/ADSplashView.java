// Stand-in for the coral (shanhu) SDK's splash view: shows the model in the container, presents, then dismisses.
package com.tencent.ep.shanhuad.adpublic.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashADListener;
import com.tencent.qqpim.discovery.AdDisplayModel;

import ad.core.AdControl;

public class ADSplashView extends FrameLayout {
    public ADSplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void d(AdDisplayModel model, AdControl control, SplashADListener listener, ViewGroup container) {
        container.addView(this);
        control.renderAd(this, model);
        listener.onADPresent();
        new Handler(Looper.getMainLooper()).post(listener::onADDismissed);
    }
}
