// Stand-in for the BD ad SDK's (com.dorvanor.sdk) native render ad: serves items from an in-memory inventory.
package com.dorvanor.sdk;

import android.app.Activity;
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
        if (inventory.isEmpty()) {
            listener.onAdFailed();
            return;
        }
        List<BDAdvanceNativeRenderItem> items = new ArrayList<>(inventory);
        inventory.clear();
        listener.onLoadAd(items);
    }
}
