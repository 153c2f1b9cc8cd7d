/*
 * Requests a native ad card in two stages. First, load asks the base controller for an ad
 * configuration, and RequestCallback parses the response. If the parsed model qualifies, it starts
 * a NativeUnifiedAD load, and LoadListener turns the results into NativeAdItem objects for the
 * callback. The caller then passes an item to bindItem, which attaches an AdEventListener that
 * reports clicks, exposures, errors and app status changes and forwards them to the
 * NativeAdCallback. All three inner listeners share context, listener, adKey, posId, adType and
 * adItems, so load must run before any callback can fire.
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
import shanhuAD.AdErrorCodes;
import shanhuAD.AdModelParser;
import shanhuAD.AdPreloader;
import shanhuAD.AdRequestFactory;
import shanhuAD.BaseAdController;

/**
 * 请求广点通自渲染广告
 *
 */
public class GdtNativeAdCardRequest extends BaseAdController {

    /**
     * Set only by load and null until then. It is used for preloading, for constructing
     * NativeUnifiedAD and for bindAdToView.
     */
    public Context context;
    /**
     * Every callback checks this before forwarding, but reporting does not always depend on it:
     * onNoAD and onADClicked report even when it is null, while onADLoaded and onADStatusChanged
     * report only when it is set.
     */
    public NativeAdCallback listener;
    public NativeUnifiedAD unifiedAd;
    /**
     * Starts as an empty list and is replaced by a new list on each onADLoaded. Click and exposure
     * lookups search whichever list is current, not the one an earlier item came from.
     */
    public List<NativeAdItem> adItems = new ArrayList<>();
    /**
     * adKey, posId and adType stay null or 0 until onAdResponse accepts a model. After that they
     * are sent with every report.
     */
    public String adKey;
    public String posId;
    public int adType;

    /**
     * Context and callback are stored before requestAd because the response handlers read both.
     * buildRequest receives the request list plus the values 8 and 1.
     */
    public void load(Context context, NativeAdCallback callback, List<AdRequest> adRequests) {
        this.context = context;
        this.listener = callback;
        requestAd(AdRequestFactory.buildRequest(adRequests, 8, 1), new RequestCallback());
    }

    /**
     * Only items built by LoadListener carry nativeAdData. Any other item is ignored here without
     * an error.
     */
    public void bindItem(NativeAdItem item, NativeAdContainer container, ViewGroup adViewGroup) {
        NativeUnifiedADData adData = item.nativeAdData;
        if (adData != null) {
            bindAdView(container, adData, adViewGroup);
        }
    }

    /**
     * The whole adViewGroup is the single clickable view, so a tap anywhere inside it counts as an
     * ad click. Each bind creates a new AdEventListener that holds this adData, so its events can
     * be matched back to the item.
     */
    public final void bindAdView(NativeAdContainer container, NativeUnifiedADData adData, ViewGroup adViewGroup) {
        List<View> clickAbleViews = new ArrayList<>();
        clickAbleViews.add(adViewGroup);
        adData.bindAdToView(context, container, null, clickAbleViews);
        adData.setNativeAdEventListener(new AdEventListener(adData));
    }

    /**
     * Exposure and click callbacks are empty here because, on this path, those events arrive
     * through AdEventListener once the SDK data is bound.
     */
    public class RequestCallback implements AdListener {

        @Override
        public void onAdExposed(AdDisplayModel adModel) {

        }

        @Override
        public void onAdResponse(AdResponse adResponse) {
            // The cast requires the response to be an AdControl, otherwise a ClassCastException is
            // thrown. baseList is filled even when no callback is set, because parsing happens
            // before the listener check.
            String json = ((AdControl) adResponse).getJson();
            AdModelParser.parseInto(json, baseList);
            if (listener != null) {
                AdDisplayModel adDisplayModel = AdModelParser.parseModel(adResponse, true);
                // The SDK path is taken only when the model is non-null, its flag a is true and b
                // equals 2. Any other result sends the AdErrorCodes entry at key 100 to onError.
                if (adDisplayModel != null && adDisplayModel.a && adDisplayModel.b == 2) {
                    adKey = adDisplayModel.d;
                    posId = adDisplayModel.e;
                    adType = adDisplayModel.i;
                    AdPreloader.preload(context.getApplicationContext(), adDisplayModel.d);
                    unifiedAd = new NativeUnifiedAD(context, adDisplayModel.e, new LoadListener());
                    // loadData starts the SDK request, and results arrive later on LoadListener.
                    // The report with value 10 is sent right after starting the load, before any
                    // result exists.
                    unifiedAd.loadData(adDisplayModel.f);
                    GdtNativeAdCardRequest.this.reportEvent(10, true, "", posId, adKey, 0, adType);
                    // displayModel is assigned only on the accepted path, so it keeps its earlier
                    // value when a response is rejected.
                    displayModel = adDisplayModel;
                } else if (listener != null) {
                    listener.onError(AdErrorCodes.errorMessages.get(100));
                }
            }
        }

        @Override
        public void onAdClicked(AdDisplayModel adModel) {

        }
    }

    /**
     * Turns the SDK's loaded ad data into NativeAdItem objects, or reports the failure of the SDK
     * load.
     */
    public class LoadListener implements NativeADUnifiedListener {

        @Override
        public void onADLoaded(List<NativeUnifiedADData> results) {
            Log.d("GDTNativeAdCard", "onADLoaded");
            // For a null or empty result list, or a missing callback, nothing is delivered and
            // nothing is reported, so the caller receives neither onAdLoaded nor onError.
            if (null != results && results.size() > 0 && listener != null) {
                adItems = new ArrayList<>();
                for (NativeUnifiedADData result : results) {
                    // The eCPM value read here is discarded.
                    result.getECPM();
                    // Results with pattern type 2 are dropped. For example, three results with
                    // pattern types 1, 2 and 1 yield two items. If every result is dropped,
                    // onAdLoaded still receives an empty list.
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
                GdtNativeAdCardRequest.this.reportEvent(1, true, "", posId, adKey, 0, adType);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d("GDTNativeAdCard", adError.getErrorCode() + " msg = " + adError.getErrorMsg());
            GdtNativeAdCardRequest.this.reportEvent(9, false, adError.getErrorMsg(), posId, adKey, 0, adType);
            if (listener != null) {
                // The code and message are joined without a separator, so code 40 with message "x"
                // becomes "40x". The error code passed to AdErrorInfo is always 101.
                AdErrorInfo errorInfo = new AdErrorInfo(101, adError.getErrorCode() + "" + adError.getErrorMsg());
                listener.onError(errorInfo);
            }
        }
    }

    /**
     * One instance exists per bind call. It keeps the bound ad data so each event can report that
     * ad's eCPM and look up its item in adItems.
     */
    public class AdEventListener implements NativeADEventListener {
        public NativeUnifiedADData adData;

        public AdEventListener(NativeUnifiedADData adData) {
            this.adData = adData;
        }

        @Override
        public void onADClicked() {
            Log.d("GDTNativeAdCard", "onADClicked");
            // The click is reported before the callback check, so it is counted even without a
            // listener.
            GdtNativeAdCardRequest.this.reportEvent(6, true, "", posId, adKey, adData.getECPM(), adType);
            if (listener != null) {
                listener.onNativeAdClicked(findItemByData(adData, adItems));
            }
        }

        @Override
        public void onADError(AdError adError) {
            Log.d("GDTNativeAdCard", adError.getErrorCode() + " msg=" + adError.getErrorMsg());
            GdtNativeAdCardRequest.this.reportEvent(0, false, adError.getErrorMsg(), posId, adKey, adData.getECPM(), adType);
            if (listener != null) {
                AdErrorInfo errorInfo = new AdErrorInfo(101, adError.getErrorCode() + "" + adError.getErrorMsg());
                listener.onError(errorInfo);
            }
        }

        @Override
        public void onADExposed() {
            Log.d("GDTNativeAdCard", "onADExposed");
            if (listener != null) {
                // The exposure is forwarded first and reported afterwards, and the report is sent
                // whether or not a listener exists.
                listener.onNativeAdReady(adData, findItemByData(adData, adItems));
            }
            GdtNativeAdCardRequest.this.reportEvent(4, true, "", posId, adKey, adData.getECPM(), adType);
        }

        @Override
        public void onADStatusChanged() {
            // getAppStatus is read twice: once for the log and once for the value forwarded.
            Log.d("GDTNativeAdCard", "onADStatusChanged : " + adData.getAppStatus());
            if (listener != null) {
                int status = adData.getAppStatus();
                // The status goes to onAdDismissed and to reportAppStatus, and both happen only
                // when a callback is set.
                listener.onAdDismissed(status);
                GdtNativeAdCardRequest.this.reportAppStatus(status, posId, adKey, adType);
            }
        }

    }
}
