/*
 * Connects the splash-ad lifecycle of BaseSplashAdapter to a BDAdvanceSplashAd wrapper. buildParam
 * packs the app id, ad position, accepted size and skip view into a SplashAdParam for the base
 * class. Most callbacks send a report to EventTracker with a stage code and the ad id and then
 * forward the event to the wrapper. onAdLoaded reports before it calls showAd, and an error is
 * logged and reported and then destroys the wrapper.
 */
package com.dorvanor.sdk.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvanor.base.splash.SplashAdParam;
import com.dorvanor.sdk.BDAdvanceSplashAd;
import com.dorvanor.sdk.base.BaseSplashAdapter;
import com.dorvanor.sdk.log.AdLogger;
import com.dorvanor.sdk.model.SplashAdConfig;
import com.dorvanor.sdk.report.ErrorLogger;
import com.dorvanor.sdk.report.EventTracker;

public class BaiduSplashAdapter extends BaseSplashAdapter {
    /**
     * Holds the same literal that getAdapterClassName returns.
     */
    public final String sdkClassName;
    public BDAdvanceSplashAd splashAd;
    public SplashAdConfig config;
    public ViewGroup container;
    public TextView skipView;

    public BaiduSplashAdapter(Context context, BDAdvanceSplashAd splashAd, SplashAdConfig config, ViewGroup container, TextView skipView) {
        super(context);
        this.sdkClassName = "com.baidu.dhcw.baidusdk.BaiDuSplashAd";
        this.container = container;
        this.splashAd = splashAd;
        this.config = config;
        this.skipView = skipView;
    }

    @Override
    public void onError(int code, String reason) {
        // The reason is logged locally and sent with the tracker report, and the wrapper is
        // destroyed only after both.
        ErrorLogger.log(reason);
        EventTracker.getInstance().reportWithMessage(this.context, 4, 6, this.splashAd.adId, 1102, reason);
        this.splashAd.destroy();
    }

    @Override
    public SplashAdParam buildParam() {
        SplashAdParam param = new SplashAdParam();
        param.setAppId(this.config.appId);
        param.setAdPosition(this.config.adPosition);
        // Width and height are read from the wrapper when the param is built, so sizes set on it
        // afterwards are not passed on.
        param.setBaiDuAcceptedSizeWidth(this.splashAd.getWidth());
        param.setBaiDuAcceptedSizeHeight(this.splashAd.getHeight());
        param.setSkipView(this.skipView);
        return param;
    }

    @Override
    public ViewGroup getContainer() {
        return this.container;
    }

    // Reports the load and then shows the ad
    public void onAdLoaded() {
        // The load report is sent before showAd, so it comes before any present or error report
        // that showing produces.
        EventTracker.getInstance().report(this.context, 3, 6, this.splashAd.adId, 1100);
        showAd();
    }

    @Override
    public void onAdPresent() {
        AdLogger.log("[baidu] onADPresent");
        // The present report is sent before the wrapper is told, and the same report-then-forward
        // order is used for click and close.
        EventTracker.getInstance().report(this.context, 5, 6, this.splashAd.adId, 1103);
        this.splashAd.present();
    }

    @Override
    public void onAdDismissed() {
        // Dismissal sends no tracker report, unlike present, click and close.
        this.splashAd.dismiss();
    }

    @Override
    public void onAdClick() {
        EventTracker.getInstance().report(this.context, 4, 6, this.splashAd.adId, 1101);
        this.splashAd.click();
    }

    @Override
    public void onAdClose() {
        EventTracker.getInstance().report(this.context, 6, 6, this.splashAd.adId, 1104);
        this.splashAd.close();
    }

    @Override
    public void onAdSkip() {
        // A skip is forwarded as a dismissal and also sends no report.
        this.splashAd.dismiss();
    }

    @Override
    public String getAdapterClassName() {
        return "com.baidu.dhcw.baidusdk.BaiDuSplashAd";
    }
}
