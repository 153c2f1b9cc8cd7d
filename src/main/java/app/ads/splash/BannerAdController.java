/*
 * Loads a banner ad for an activity and shows it with one of two renderers, chosen from the ad
 * response. A GDT UnifiedBannerView is used when the response holds exactly one model of the
 * matching kind; otherwise an inflated ADBannerView is fed all models. loadAd stores the caller's
 * ViewAdCallback and sends the request, and BannerAdListener receives the response and builds the
 * view. The GDT and container callbacks forward show, click, close and error events to that same
 * callback and report them through reportEvent. release tears down whichever view exists and sets
 * destroyed, so a response arriving later becomes an error.
 */
package app.ads.splash;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.tencent.ep.shanhuad.R;
import com.tencent.ep.shanhuad.adpublic.view.ADBannerView;
import com.tencent.qqpim.discovery.AdDisplayModel;

import java.util.List;

import ad.sdk.AdErrorInfo;
import ad.sdk.model.AdRequest;
import ad.core.AdListener;
import ad.core.AdResponse;
import shanhuAD.AdErrorCodes;
import shanhuAD.AdModelParser;
import shanhuAD.AdPreloader;
import shanhuAD.AdRequestFactory;
import shanhuAD.BaseAdController;

public class BannerAdController extends BaseAdController {
    public UnifiedBannerView gdtBanner;
    public ADBannerView shanhuBanner;
    public ViewAdCallback listener;
    public String trackingId;
    public String placementId;
    public int adType;
    public int refreshInterval = 0;
    public Activity activity;
    /**
     * Set once the container view has been measured and handed to the callback, so repeated
     * container callbacks never deliver it twice.
     */
    public boolean viewAttached = false;
    public boolean destroyed = false;

    public BannerAdController(Activity activity,int refreshInterval){
        // Zero leaves the default of 0. Any other value outside 30..120 falls back to 30, so 10 or
        // 200 become 30, while 60 is kept.
        if(refreshInterval != 0){
            if(refreshInterval < 30 || refreshInterval > 120){
                refreshInterval = 30;
            }
            this.refreshInterval = refreshInterval;
        }
        this.activity = activity;
    }

    public ADBannerView.b containerCallback = new ADBannerView.b() {
        @Override
        public void b() {
            if (!viewAttached) {
                // Measuring with an unspecified size makes getMeasuredHeight give the banner's
                // natural height, which then becomes its height under a full-width layout.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                shanhuBanner.measure(widthMeasureSpec, heightMeasureSpec);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, shanhuBanner.getMeasuredHeight());
                shanhuBanner.setLayoutParams(layoutParams);
                listener.onAdViewReady(shanhuBanner);
                viewAttached = true;
            }
        }

        @Override
        public void close() {
            listener.onClose();
        }
    };

    public UnifiedBannerADListener gdtListener = new UnifiedBannerADListener() {
        @Override
        public void onADClicked() {
            Log.d("GDTBanner","onADClicked");
            if(listener!=null){
                listener.onADClicked();
            }
            // A click is reported as event 6, the same code AdManager.reportClicked uses; the
            // close below uses 8, as reportClosed does.
            reportEvent(6, true, "", placementId, trackingId, 0.0,adType);
        }

        @Override
        public void onADCloseOverlay() {
            Log.d("GDTBanner","onADCloseOverlay");
        }

        @Override
        public void onADClosed() {
            Log.d("GDTBanner","onADClosed");
            listener.onClose();
            reportEvent(8, true, "", placementId, trackingId, 0.0,adType);
        }

        @Override
        public void onADExposure() {
            Log.d("GDTBanner","onADExposure");
            if(listener!= null){
                listener.onADShow();
            }
            reportEvent(4, true, "", placementId, trackingId, 0.0,adType);
        }

        @Override
        public void onADLeftApplication() {
            Log.d("GDTBanner","onADLeftApplication");
        }

        @Override
        public void onADOpenOverlay() {
            Log.d("GDTBanner","onADOpenOverlay");
        }

        @Override
        public void onADReceive() {
            Log.d("GDTBanner","onADReceive");
            reportEvent(1, true, "", placementId, trackingId, 0.0,adType);
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d("GDTBanner", "" + adError.getErrorCode() + " msg=" + adError.getErrorMsg());
            if(listener!=null){
                // Builds code 101 with the GDT error code and message joined without a separator,
                // so code 12 with message "x" gives "12x".
                AdErrorInfo info = new AdErrorInfo(101,"" + adError.getErrorCode() +""+ adError.getErrorMsg());
                listener.onError(info);
            }
            reportEvent(9, false, adError.getErrorMsg(), placementId, trackingId, 0.0,adType);
        }
    };

    public void loadAd(AdRequest adRequest, ViewAdCallback callback){
        this.listener = callback;
        // The request is built from the caller's AdRequest with the fixed arguments 6 and 1, and
        // its answer goes to a new BannerAdListener.
        super.requestAd(AdRequestFactory.create(adRequest, 6, 1),new BannerAdListener());
    }

    public class BannerAdListener implements AdListener {
        @Override
        public void onAdResponse(AdResponse adResponse) {
            // A response that arrives after release is not rendered; the callback gets the error
            // stored under key 100 instead, as it also does for an empty parse result.
            if(destroyed){
                if (listener != null) {
                    listener.onError(AdErrorCodes.errorMessages.get(100));
                }
                return;
            }
            if (listener != null) {
                List<AdDisplayModel> models = AdModelParser.parse(adResponse);
                if (models.size() == 0) {
                    listener.onError(AdErrorCodes.errorMessages.get(100));
                } else if(models.size() ==1 && models.get(0).a && models.get(0).b == 5){
                    // 单条广告时直接使用GDT Banner展示
                    trackingId = models.get(0).d;
                    // The tracking id, placement id and ad type are kept in fields because the GDT
                    // listener's reports read them later.
                    placementId = models.get(0).e;
                    adType = models.get(0).i;
                    AdPreloader.preload(activity.getApplicationContext(),trackingId);
                    gdtBanner = new UnifiedBannerView(activity, placementId, gdtListener);
                    // Passes the clamped interval from the constructor, which is 0 when none was
                    // given.
                    gdtBanner.setRefresh(refreshInterval);
                    gdtBanner.loadAD();
                    // The view is handed over right after loadAD starts, before onADReceive fires.
                    listener.onAdViewReady(gdtBanner);
                    reportEvent(10,true,"",placementId,trackingId,0.0,adType);
                } else {
                    // Inflation and binding run on the UI thread. This view reaches the callback
                    // only through containerCallback.b, not here.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shanhuBanner = (ADBannerView) LayoutInflater.from(activity).inflate(R.layout.ad_banner, null);
                            shanhuBanner.l(models, adControl, refreshInterval, containerCallback);
                        }
                    });
                }
            }
        }

        @Override
        public void onAdClicked(AdDisplayModel adDisplayModel) {
            if(listener!=null){
                listener.onADClicked();
            }
        }

        @Override
        public void onAdExposed(AdDisplayModel adDisplayModel) {
            if(listener!= null){
                listener.onADShow();
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Either banner may be null, depending on which branch ran, and both are null if no
        // response has arrived.
        if(gdtBanner != null) {
            gdtBanner.destroy();
        }

        if(shanhuBanner != null) {
            shanhuBanner.destory();
        }

        // Once set, destroyed is never cleared, so every later response on this controller ends in
        // the error branch.
        this.destroyed = true;
    }
}
