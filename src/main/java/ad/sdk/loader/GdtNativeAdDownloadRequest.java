/*
 * Loads download-type native ads for a configurable number of slots, and takes one of two routes
 * once the base controller responds. If exactly one parsed model qualifies, it hands off to a
 * NativeUnifiedAD load whose results become NativeAdItem objects. Otherwise it wraps every parsed
 * model in a NativeAdItem directly and returns them immediately. bindItem then either binds SDK
 * data with a DownloadEventListener or has the item render itself through the base adControl.
 * Clicks and exposures reach the NativeAdCallback from whichever path produced the item, through
 * fields shared by all the inner listeners.
 */
package ad.sdk.loader;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.tencent.qqpim.discovery.AdDisplayModel;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.AdErrorInfo;
import ad.sdk.model.AdRequest;
import app.ads.splash.NativeAdCallback;
import ad.sdk.model.NativeAdItem;
import ad.core.AdControl;
import ad.core.AdListener;
import ad.core.AdResponse;
import shanhuAD.AdModelParser;
import shanhuAD.AdPreloader;
import shanhuAD.AdRequestFactory;
import shanhuAD.BaseAdController;

/**
 * 请求原生、广点通下载类型广告
 *
 */
public class GdtNativeAdDownloadRequest extends BaseAdController {

    public Context context;
    public NativeAdCallback listener;
    /**
     * Sent as the third buildRequest value. It defaults to 1, is replaced by the constructor
     * argument, and is not checked, so 0 or a negative value is passed on unchanged.
     */
    public int slotCount = 1;//默认一条广告
    /**
     * Null until the first response builds it. Each response or SDK load replaces it with a new
     * list, so SDK results overwrite directly built items.
     */
    public List<NativeAdItem> adItems;
    public NativeUnifiedAD unifiedAd;
    public String adKey;
    public String posId;
    public int adType;

    public GdtNativeAdDownloadRequest() {
    }

    public GdtNativeAdDownloadRequest(int slotCount) {
        this.slotCount = slotCount;
    }

    /**
     * Context and callback must be stored before requestAd because both response paths read them.
     */
    public void load(Context context, NativeAdCallback callback, List<AdRequest> adRequests) {
        this.context = context;
        this.listener = callback;
        requestAd(AdRequestFactory.buildRequest(adRequests, 9, slotCount), new DownloadRequestCallback());
    }

    /**
     * Items carrying SDK data are bound to the container. Otherwise the item renders itself
     * through adControl, and only when adControl, item and view are all non-null.
     */
    public void bindItem(NativeAdItem item, NativeAdContainer container, ViewGroup adViewGroup) {
        NativeUnifiedADData adData = item.nativeAdData;
        if (adData != null) {
            bindAdView(container, adData, adViewGroup);
        } else {
            if (adControl != null && item != null && adViewGroup != null) {
                item.renderTo(adControl, adViewGroup);
            }
        }
    }

    /**
     * The given view is the only clickable view. A new DownloadEventListener holding this adData
     * is attached on every bind.
     */
    public final void bindAdView(NativeAdContainer container, NativeUnifiedADData adData, View adViewWithType1) {
        List<View> clickAbleViews = new ArrayList<>();
        clickAbleViews.add(adViewWithType1);
        adData.bindAdToView(context, container, null, clickAbleViews);
        adData.setNativeAdEventListener(new DownloadEventListener(adData));
    }

    /**
     * These exposure and click callbacks fire for items built directly from display models. Such
     * items have no SDK data, so onNativeAdReady receives null for it.
     */
    public class DownloadRequestCallback implements AdListener {

        @Override
        public void onAdExposed(final AdDisplayModel adModel) {
            if (listener != null) {
                listener.onNativeAdReady(null, findItemByModel(adModel, adItems));
            }
        }

        @Override
        public void onAdResponse(AdResponse adResponse) {
            String json = ((AdControl) adResponse).getJson();
            // baseList is filled before the callback check, so it is updated even without a
            // listener.
            AdModelParser.parseInto(json, baseList);
            if (listener != null) {
                List<AdDisplayModel> displayModels = AdModelParser.parseModels(adResponse);
                // The SDK path needs exactly one model, with flag a true and b equal to 2. Two
                // models go to the direct branch even if the first qualifies, and zero models
                // yield an empty list passed to onAdLoaded. Unlike the card request, a rejected
                // response is delivered as items rather than as an error.
                if (displayModels.size() == 1 && displayModels.get(0).a && displayModels.get(0).b == 2) {
                    AdPreloader.preload(context.getApplicationContext(), displayModels.get(0).d);
                    unifiedAd = new NativeUnifiedAD(context, displayModels.get(0).e, new DownloadLoadListener());
                    adKey = displayModels.get(0).d;
                    posId = displayModels.get(0).e;
                    adType = displayModels.get(0).i;
                    // loadData runs only after adKey, posId and adType are set, so the load
                    // listener's reports carry them. The report with value 10 follows immediately,
                    // before results arrive.
                    unifiedAd.loadData(displayModels.get(0).f);
                    GdtNativeAdDownloadRequest.this.reportEvent(10, true, "", posId, adKey, 0, adType);
                } else {
                    // The direct branch leaves adKey, posId and adType unchanged and sends no
                    // report.
                    adItems = new ArrayList<>();
                    for (AdDisplayModel adDisplayModel : displayModels) {
                        adItems.add(new NativeAdItem(adDisplayModel));
                    }
                    listener.onAdLoaded(adItems);
                }
            }
        }

        @Override
        public void onAdClicked(AdDisplayModel adModel) {
            if (listener != null) {
                listener.onNativeAdClicked(findItemByModel(adModel, adItems));
            }
        }

    }

    /**
     * Builds items from SDK results, dropping pattern type 2. If every result is dropped,
     * onAdLoaded still receives an empty list. It also reports SDK load failures.
     */
    public class DownloadLoadListener implements NativeADUnifiedListener {

        @Override
        public void onADLoaded(List<NativeUnifiedADData> results) {
            Log.d("GDTNativeAdDownload", "onADLoaded");
            // For a null or empty result list, or a missing callback, nothing is delivered or
            // reported.
            if (null != results && results.size() > 0 && listener != null) {
                adItems = new ArrayList<>();
                for (NativeUnifiedADData result : results) {
                    result.getECPM();
                    if (result.getAdPatternType() != 2) {
                        NativeAdItem adItem = new NativeAdItem();
                        adItem.iconUrl = result.getIconUrl();
                        adItem.title = result.getTitle();
                        adItem.desc = result.getDesc();
                        adItem.imgUrl = result.getImgUrl();
                        adItem.ctaText = result.getCTAText();
                        adItem.imgList = result.getImgList();
                        adItem.nativeAdData = result;
                        adItems.add(adItem);
                    }
                }
                listener.onAdLoaded(adItems);
                GdtNativeAdDownloadRequest.this.reportEvent(1, true, "", posId, adKey, 0, adType);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d("GDTNativeAdDownload", adError.getErrorCode() + " msg = " + adError.getErrorMsg());
            GdtNativeAdDownloadRequest.this.reportEvent(9, false, adError.getErrorMsg(), posId, adKey, 0, adType);
            if (listener != null) {
                // Code and message are concatenated without a separator, always under error code
                // 101.
                AdErrorInfo errorInfo = new AdErrorInfo(101, adError.getErrorCode() + "" + adError.getErrorMsg());
                listener.onError(errorInfo);
            }
        }
    }

    /**
     * One instance exists per bind. It keeps the bound data to report its eCPM and to find its
     * item in the current adItems.
     */
    public class DownloadEventListener implements NativeADEventListener {
        public NativeUnifiedADData adData;

        public DownloadEventListener(NativeUnifiedADData adData) {
            this.adData = adData;
        }

        @Override
        public void onADClicked() {
            Log.d("GDTNativeAdDownload", "onADClicked");
            // Reported before the callback check, so clicks are counted even without a listener.
            GdtNativeAdDownloadRequest.this.reportEvent(6, true, "", posId, adKey, adData.getECPM(), adType);
            if (listener != null) {
                listener.onNativeAdClicked(findItemByData(adData, adItems));
            }
        }

        @Override
        public void onADError(AdError adError) {
            Log.d("GDTNativeAdDownload", adError.getErrorCode() + " msg=" + adError.getErrorMsg());
            GdtNativeAdDownloadRequest.this.reportEvent(0, false, adError.getErrorMsg(), posId, adKey, adData.getECPM(), adType);
            if (listener != null) {
                AdErrorInfo errorInfo = new AdErrorInfo(101, adError.getErrorCode() + "" + adError.getErrorMsg());
                listener.onError(errorInfo);
            }
        }

        @Override
        public void onADExposed() {
            Log.d("GDTNativeAdDownload", "onADExposed");
            // Here the exposure is reported before it is forwarded, the reverse of the card
            // request's order.
            GdtNativeAdDownloadRequest.this.reportEvent(4, true, "", posId, adKey, adData.getECPM(), adType);
            if (listener != null) {
                listener.onNativeAdReady(adData, findItemByData(adData, adItems));
            }
        }

        @Override
        public void onADStatusChanged() {
            Log.d("GDTNativeAdDownload", "onADStatusChanged : " + adData.getAppStatus());
            if (listener != null) {
                int status = adData.getAppStatus();
                // The status is forwarded and reported only when a callback is set.
                listener.onAdDismissed(status);
                GdtNativeAdDownloadRequest.this.reportAppStatus(status, posId, adKey, adType);
            }
        }

    }
}
