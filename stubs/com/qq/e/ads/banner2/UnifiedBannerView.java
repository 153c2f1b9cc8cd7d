// Stand-in for Tencent GDT's (com.qq.e) UnifiedBannerView: serves banners from an in-memory count.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    /** Banners GDT can serve; 0 means no fill. */
    public static int inventory;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Ignored here; GDT sets the banner's auto-refresh interval in seconds.
     */
    public void setRefresh(int seconds) {
    }

    /** A served banner is received and shown (exposed); a tap on it is a click. */
    public void loadAD() {
        if (inventory <= 0) {
            listener.onNoAD(new AdError(AdError.NO_AD, "no ad"));
            return;
        }
        inventory--;
        View banner = new View(getContext());
        banner.setOnClickListener(v -> listener.onADClicked());
        addView(banner);
        listener.onADReceive();
        listener.onADExposure();
    }

    public void destroy() {
        removeAllViews();
    }
}
