// Stand-in for the BD ad SDK's (com.dorvanor.sdk) BDManager: whether the SDK was started.
package com.dorvanor.sdk.manager;

import android.content.Context;

public final class BDManager {
    private static final BDManager INSTANCE = new BDManager();
    private Context context;

    public static BDManager getStance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public boolean issInit() {
        return context != null;
    }
}
