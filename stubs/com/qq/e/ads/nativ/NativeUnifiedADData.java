// Stand-in for Tencent GDT's (com.qq.e) NativeUnifiedADData: one native ad; bound, it is exposed, and a tap is its click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeUnifiedADData {
    /** GDT's status of an app ad whose download is running. */
    public static final int APP_DOWNLOADING = 4;
    public String title, desc, iconUrl, imgUrl, ctaText;
    public List<String> imgList;
    public int ecpm, adPatternType, appStatus;
    /** An app ad: a tap starts its download. */
    public boolean appAd;
    private NativeADEventListener listener;

    public int getECPM() { return ecpm; }
    public int getAdPatternType() { return adPatternType; }
    public String getIconUrl() { return iconUrl; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public String getImgUrl() { return imgUrl; }
    public String getCTAText() { return ctaText; }
    public List<String> getImgList() { return imgList; }
    public int getAppStatus() { return appStatus; }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /** Exposure follows on the main thread; each clickable view reports a tap. */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        for (View v : clickViews) v.setOnClickListener(x -> click());
        // Exposure here follows binding on the next main-loop turn; GDT reports it only once the
        // ad's view is visible on screen.
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onADExposed(); });
    }

    private void click() {
        if (listener == null) return;
        listener.onADClicked();
        if (appAd && appStatus != APP_DOWNLOADING) {
            appStatus = APP_DOWNLOADING;
            listener.onADStatusChanged();
        }
    }
}
