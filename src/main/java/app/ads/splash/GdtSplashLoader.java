/*
 * Loads a splash ad through the base controller and shows it either with the GDT SplashAD or with
 * an inflated ADSplashView. loadSplashAd stores the caller's callback and starts a request whose
 * results arrive in AdLoadListener. AdLoadListener.onAdResponse parses the response into channels
 * and picks the display path. Both paths hand over splashListener, which forwards events to the
 * stored callback and reports them with the posId, sdkKey and adSourceType taken from the chosen
 * channel.
 */
package app.ads.splash;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.ep.shanhuad.R;
import com.tencent.ep.shanhuad.adpublic.view.ADSplashView;
import com.tencent.qqpim.discovery.AdDisplayModel;

import ad.core.AdListener;
import ad.core.AdResponse;
import ad.sdk.AdErrorInfo;
import ad.sdk.model.AdRequest;
import shanhuAD.AdErrorCodes;
import shanhuAD.AdModelParser;
import shanhuAD.AdPreloader;
import shanhuAD.AdRequestFactory;
import shanhuAD.BaseAdController;

import java.util.List;

public class GdtSplashLoader extends BaseAdController {
    private Activity activity;
    public SplashAdCallback adCallback;
    private SplashAD ad;
    private ADSplashView adSplashView;
    private String posId;
    private String sdkKey;
    private int adSourceType;

    public GdtSplashLoader(Activity activity) {
        this.activity = activity;
    }

    public void loadSplashAd(SplashAdCallback callback, AdRequest adRequest,
                             ViewGroup parentContainer,
                             View skipContainer) {
        // Stored before the request starts, so the handlers that read it through the outer
        // instance see it when results come back.
        this.adCallback = callback;
        // The listener keeps the container and the skip view for whichever display path the
        // response selects.
        super.requestAd(AdRequestFactory.create(adRequest, 1, 1), new AdLoadListener(parentContainer, skipContainer));
    }

    /**
     * Receives the request's response, exposure and click events, and holds the views needed to
     * show the ad once the response is known.
     */
    public class AdLoadListener implements AdListener {
        ViewGroup viewGroup;
        View skipView;

        public AdLoadListener(ViewGroup viewGroup, View skipView) {
            this.viewGroup = viewGroup;
            this.skipView = skipView;
        }

        @Override
        public void onAdExposed(AdDisplayModel adModel) {
            // Reads the outer field, so a callback replaced by a later loadSplashAd is the one
            // notified.
            SplashAdCallback adCallback = GdtSplashLoader.this.adCallback;
            if (adCallback != null) {
                adCallback.onADExposure();
            }
        }

        @Override
        public void onAdResponse(AdResponse result) {
            // Without a callback the response is dropped: nothing is shown and nothing is
            // reported.
            if (adCallback == null) {
                return;
            }
            List<AdDisplayModel> channels = AdModelParser.parse(result);
            // An empty channel list is passed to the callback as error 100 from AdErrorCodes.
            if (channels.size() == 0) {
                adCallback.onError(AdErrorCodes.errorMessages.get(100));
                return;
            }
            // A single channel of type 4 is shown through the GDT SplashAD
            if (channels.size() == 1 && channels.get(0).a
                    && channels.get(0).b == 4) {
                // Kept in fields so that later splashListener events can report them.
                sdkKey = channels.get(0).d;
                posId = channels.get(0).e;
                adSourceType = channels.get(0).i;
                // The SDK key is preloaded before SplashAD is built, and fetchAndShowIn then
                // places the ad directly into the container.
                AdPreloader.preload(activity.getApplicationContext(), sdkKey);
                ad = new SplashAD(activity, skipView, posId, splashListener, channels.get(0).g);
                ad.fetchAndShowIn(viewGroup);
                // Reported as soon as the fetch is started, before any splashListener event
                // arrives.
                reportEvent(10, true, "", posId, sdkKey, 0.0, adSourceType);
                return;
            }
            // Otherwise the first channel whose a flag is false is used; with two channels where
            // only the second has a false flag, the second is shown.
            for (AdDisplayModel channel : channels) {
                if (!channel.a) {
                    displayModel = channel;
                    break;
                }
            }
            // If no channel qualifies, for example when every channel has a set, the callback gets
            // the same error 100.
            if (displayModel == null) {
                adCallback.onError(AdErrorCodes.errorMessages.get(100));
                return;
            }
            // Inflating and attaching views must happen on Android's UI thread, so this work is
            // posted there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adSplashView = (ADSplashView) LayoutInflater.from(activity).inflate(R.layout.ad_splash, null);
                    adSplashView.d(displayModel, adControl, splashListener, viewGroup);
                }
            });
        }

        @Override
        public void onAdClicked(AdDisplayModel adModel) {
            SplashAdCallback adCallback = GdtSplashLoader.this.adCallback;
            if (adCallback != null) {
                adCallback.onADClicked();
            }
        }
    }

    /**
     * Both display paths share this listener. Events are always forwarded to the callback, but
     * they are reported only when ad was assigned in the SplashAD branch.
     */
    private SplashADListener splashListener = new SplashADListener() {

        @Override
        public void onADClicked() {
            Log.d("GDTSplash", "onADClicked");
            SplashAdCallback adCallback = GdtSplashLoader.this.adCallback;
            if (adCallback != null) {
                adCallback.onADClicked();
            }
            if (ad != null) {
                reportEvent(6, true, "", posId, sdkKey, 0.0, adSourceType);
            }
        }

        @Override
        public void onADDismissed() {
            Log.d("GDTSplash", "onADDismissed");
            SplashAdCallback adCallback = GdtSplashLoader.this.adCallback;
            if (adCallback != null) {
                adCallback.onADDismissed();
            }
            if (ad != null) {
                reportEvent(8, true, "", posId, sdkKey, 0.0, adSourceType);
            }
        }

        @Override
        public void onADExposure() {
            Log.d("GDTSplash", "onADExposure");
            SplashAdCallback adCallback = GdtSplashLoader.this.adCallback;
            if (adCallback != null) {
                adCallback.onADExposure();
            }
            if (ad != null) {
                reportEvent(4, true, "", posId, sdkKey, 0.0, adSourceType);
            }
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            Log.d("GDTSplash", "onADLoaded");
        }

        @Override
        public void onADPresent() {
            Log.d("GDTSplash", "onADPresent");
            SplashAdCallback adCallback = GdtSplashLoader.this.adCallback;
            if (adCallback != null) {
                adCallback.onADPresent();
            }
            if (ad != null) {
                reportEvent(1, true, "", posId, sdkKey, 0.0, adSourceType);
            }
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            Log.d("GDTSplash", "");
            SplashAdCallback adCallback = GdtSplashLoader.this.adCallback;
            if (adCallback != null) {
                adCallback.onADTick(millisUntilFinished);
            }
        }

        @Override
        public void onNoAD(AdError error) {
            Log.d("GDTSplash", "" + error.getErrorCode()
                    + " msg=" + error.getErrorMsg());
            // The error wraps code 103 with the SDK code and message joined without a separator;
            // for example, code 5004 with msg "none" gives "5004none".
            if (adCallback != null) {
                AdErrorInfo errorInfo = new AdErrorInfo(103,
                        error.getErrorCode() + "" + error.getErrorMsg());
                adCallback.onError(errorInfo);
            }
            // The failure is reported even when there is no callback and no SplashAD has been
            // created.
            reportEvent(9, false, error.getErrorMsg(), posId, sdkKey, 0.0, adSourceType);
        }
    };
}
