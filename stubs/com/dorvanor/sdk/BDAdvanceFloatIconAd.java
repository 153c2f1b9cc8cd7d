// Stand-in for the BD ad SDK's (com.dorvanor.sdk) float icon ad: serves icons from an in-memory count.
package com.dorvanor.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class BDAdvanceFloatIconAd {
    /** Float icons the SDK can serve; 0 means no fill. */
    public static int inventory;
    /** The icon's size in pixels. */
    public static final int SIZE = 120;
    private final Activity activity;
    private final ViewGroup container;
    private BDAdvanceFloatIconListener listener;
    private BDAppNativeOnClickListener appClickListener;

    public BDAdvanceFloatIconAd(Activity activity, ViewGroup container, String adSlotId) {
        this.activity = activity;
        this.container = container;
    }

    public void setBdAdvanceFloatIconListener(BDAdvanceFloatIconListener listener) {
        this.listener = listener;
    }

    public void setBdAppNativeOnClickListener(BDAppNativeOnClickListener listener) {
        appClickListener = listener;
    }

    /** A served icon goes into the container and shows; a tap on it is a click. */
    public void loadAd() {
        if (inventory <= 0) {
            listener.onAdLoadFailed();
            return;
        }
        inventory--;
        View icon = new View(activity);
        icon.setOnClickListener(v -> listener.onAdClicked());
        container.addView(icon, new ViewGroup.LayoutParams(SIZE, SIZE));
        listener.onAdLoadSuccess(SIZE, SIZE);
        listener.onAdShow();
    }
}
