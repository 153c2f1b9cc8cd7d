// Stand-in for the BD ad SDK's (com.dorvanor.sdk) native render ad: serves items from an in-memory inventory,
// answering on the main thread a moment after the load, as a network SDK does.
package com.dorvanor.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BDAdvanceNativeRenderAd {
    /** Items the SDK can serve; empty means no fill. */
    public static final List<BDAdvanceNativeRenderItem> inventory = new ArrayList<>();
    private BDAdvanceNativeRenderListener listener;

    public BDAdvanceNativeRenderAd(Activity activity, ViewGroup container, String adSlotId) {
    }

    public void setBdAdvanceNativeRenderListener(BDAdvanceNativeRenderListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).postDelayed(this::answer, 300);
    }

    private void answer() {
        if (inventory.isEmpty()) {
            listener.onAdFailed();
            return;
        }
        List<BDAdvanceNativeRenderItem> items = new ArrayList<>(inventory);
        inventory.clear();
        listener.onLoadAd(items);
    }
}
