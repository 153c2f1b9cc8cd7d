// Stand-in for Tencent GDT's (com.qq.e) NativeUnifiedAD: serves native ads from an in-memory inventory.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    /** Native ads GDT can serve; empty means no fill. */
    public static final List<NativeUnifiedADData> inventory = new ArrayList<>();
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    /**
     * Answers within this call, unlike GDT, whose load answers later after a network request.
     */
    public void loadData(int count) {
        List<NativeUnifiedADData> ads = new ArrayList<>();
        while (!inventory.isEmpty() && ads.size() < count) ads.add(inventory.remove(0));
        if (ads.isEmpty()) listener.onNoAD(new AdError(AdError.NO_AD, "no ad"));
        else listener.onADLoaded(ads);
    }
}
