/*
 * Requests a single native ad from the base controller and serves it without the NativeUnifiedAD
 * SDK. SingleRequestCallback parses the response into displayModel and hands it to the callback as
 * a one-item list. render later draws that same model through adControl. Subclasses change only
 * the request type value passed to buildRequest and reuse the callback.
 */
package ad.sdk.loader;

import android.view.ViewGroup;

import com.tencent.qqpim.discovery.AdDisplayModel;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.model.AdRequest;
import app.ads.splash.NativeAdCallback;
import ad.sdk.model.NativeAdItem;
import ad.core.AdListener;
import ad.core.AdResponse;
import shanhuAD.AdErrorCodes;
import shanhuAD.AdModelParser;
import shanhuAD.AdRequestFactory;
import shanhuAD.BaseAdController;

/**
 * 请求原生自渲染广告
 *
 */
public class NativeAdRequest extends BaseAdController {

    public NativeAdCallback listener;
    /**
     * Null until a response produces a model. After that it is always a one-item list, replaced on
     * each response.
     */
    public List<NativeAdItem> adItems;

    /**
     * The callback is stored before requestAd because SingleRequestCallback reads it.
     */
    public void load(NativeAdCallback callback, List<AdRequest> adRequests) {
        this.listener = callback;
        requestAd(AdRequestFactory.buildRequest(adRequests, 4, 1), new SingleRequestCallback());
    }

    /**
     * Does nothing until a response has set displayModel.
     */
    public void render(ViewGroup adViewGroup) {
        if (adControl != null && displayModel != null && adViewGroup != null) {
            adControl.renderAd(adViewGroup, displayModel);
        }
    }

    public class SingleRequestCallback implements AdListener {

        @Override
        public void onAdExposed(AdDisplayModel adModel) {
            if (listener != null) {
                listener.onNativeAdReady(null, findItemByModel(adModel, adItems));
            }
        }

        @Override
        public void onAdResponse(AdResponse adResponse) {
            if (listener != null) {
                // A rejected response overwrites displayModel with null, so render stops drawing,
                // and the AdErrorCodes entry at key 100 goes to onError.
                displayModel = AdModelParser.parseModel(adResponse, false);
                if (displayModel != null) {
                    adItems = new ArrayList<>();
                    NativeAdItem adItem = new NativeAdItem(displayModel);
                    adItems.add(adItem);
                    listener.onAdLoaded(adItems);
                } else {
                    listener.onError(AdErrorCodes.errorMessages.get(100));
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
}
