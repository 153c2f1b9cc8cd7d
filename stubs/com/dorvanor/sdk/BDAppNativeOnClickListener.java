// Stand-in for the BD ad SDK's (com.dorvanor.sdk) app-ad click listener.
package com.dorvanor.sdk;

public interface BDAppNativeOnClickListener {
    void onClick(int type, String adId);

    void onActivityClosed();
}
