// Stand-in for the BD ad SDK's (com.dorvanor.sdk) native render item: its images; registered views report taps.
package com.dorvanor.sdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class BDAdvanceNativeRenderItem {
    private final List<String> imageList;

    public BDAdvanceNativeRenderItem(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<String> getImageList() {
        return imageList;
    }

    /** The ad counts as shown once registered; each click view reports its taps. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, BDAdvanceNativeRenderListener.AdInteractionListener listener) {
        for (View v : clickViews) v.setOnClickListener(listener::onAdClicked);
        listener.onAdShow();
    }
}
