// Stand-in for the BD ad SDK's (com.dorvanor.sdk) native render listener.
package com.dorvanor.sdk;

import android.view.View;

import java.util.List;

public interface BDAdvanceNativeRenderListener {
    void onAdFailed();

    void onLoadAd(List<BDAdvanceNativeRenderItem> items);

    interface AdInteractionListener {
        void onAdClicked(View view);

        void onClick(int type, String adId);

        void onActivityClosed();

        void onAdShow();
    }
}
