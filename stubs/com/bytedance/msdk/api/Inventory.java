// Stand-in for GroMore's (com.bytedance.msdk) ad serving: how many ads of each kind it can fill, held in memory.
package com.bytedance.msdk.api;

import android.os.Handler;
import android.os.Looper;

public final class Inventory {
    /** Ads left to serve per kind; 0 means no fill. */
    public static int splash, interstitial, reward;

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Answers on the main thread, as the SDK does: fill when one is left (taking it), else no fill. */
    public static void serve(boolean fill, Runnable onFill, java.util.function.Consumer<AdError> onFail) {
        MAIN.post(() -> {
            if (fill) onFill.run();
            else onFail.accept(new AdError(AdError.ERROR_CODE_NO_AD, "no fill"));
        });
    }
}
