// Stand-in for the coral (shanhu) SDK's banner view: draws the first served model through the engine control.
package com.tencent.ep.shanhuad.adpublic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qqpim.discovery.AdDisplayModel;

import java.util.List;

import ad.core.AdControl;

public class ADBannerView extends FrameLayout {
    /** Told when the banner's view is ready and when it closes. */
    public interface b {
        void b();

        void close();
    }

    public ADBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void l(List<AdDisplayModel> models, AdControl control, int refreshInterval, b callback) {
        removeAllViews();
        if (!models.isEmpty()) control.renderAd(this, models.get(0));
        callback.b();
    }

    public void destory() {
        removeAllViews();
    }
}
