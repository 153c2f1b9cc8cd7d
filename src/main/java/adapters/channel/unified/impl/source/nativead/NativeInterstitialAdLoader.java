/*
 * Adapts NativeInterstitialAdRequest to BaseAdLoader. After super.startLoad consents, a new
 * request is kept in the inherited adSource and loaded, with no context, through an anonymous
 * NativeAdCallback and a one-entry list of adRequest. Error, ready, click and loaded events go to
 * the matching handlers on this loader. Dismissal is turned into an AdLoadResult that is handed to
 * the worker rather than to a handler.
 */
package adapters.channel.unified.impl.source.nativead;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import ad.sdk.AdErrorInfo;
import app.ads.splash.NativeAdCallback;
import ad.sdk.loader.NativeInterstitialAdRequest;
import ad.sdk.model.AdRequest;
import ad.sdk.model.NativeAdItem;

import java.util.ArrayList;
import java.util.List;

import adcore.loader.base.impl.common.ad.BaseAdLoader;

/**
 * Loads ads through NativeInterstitialAdRequest without a context and forwards each callback to the
 * BaseAdLoader handlers.
 */
public final class NativeInterstitialAdLoader extends BaseAdLoader<NativeInterstitialAdLoader, CoralADListener> {

    /**
     * Holds no fields of its own. The context and worker are given to BaseAdLoader, which keeps
     * them for the load.
     */
    public NativeInterstitialAdLoader(Context context, BaseWorker worker) {
        super(context, worker);
    }

    /**
     * adSource is declared in the base class, hence the cast below. It holds the
     * NativeInterstitialAdRequest just created, and a refused super call leaves it unchanged.
     */
    @Override
    public boolean startLoad() {
        // If the base class refuses, nothing is requested.
        if (!super.startLoad()) {
            return false;
        }
        // Each call creates a new request, replacing any earlier adSource.
        adSource = new NativeInterstitialAdRequest();

        ((NativeInterstitialAdRequest) adSource).load(new NativeAdCallback() {
            // The four relays below use the outer instance explicitly and pass the SDK's arguments
            // to the base-class handlers without change.
            @Override
            public void onError(AdErrorInfo adError) {
                NativeInterstitialAdLoader.this.handleError(adError);
            }

            @Override
            public void onNativeAdReady(NativeUnifiedADData ad, NativeAdItem adItem) {
                NativeInterstitialAdLoader.this.handleNativeAdReady(ad, adItem);
            }

            @Override
            public void onNativeAdClicked(NativeAdItem adItem) {
                NativeInterstitialAdLoader.this.handleAdClicked(adItem);
            }

            @Override
            public void onAdLoaded(List<NativeAdItem> adItems) {
                NativeInterstitialAdLoader.this.handleAdLoaded(adItems);
            }

            @Override
            public void onAdDismissed(int code) {
                // Dismissal reaches the worker as an AdLoadResult with the code and false, and is
                // dropped when worker is null. It is read once, so the check and the call agree.
                BaseAdLoader.AdLoadResult adLoadResult = new BaseAdLoader.AdLoadResult(NativeInterstitialAdLoader.this, code);
                BaseWorker baseWorker = worker;
                if (null != baseWorker) {
                    baseWorker.onAsyncResult(adLoadResult, false);
                }
            }
        }, new ArrayList<AdRequest>() {{
            // The anonymous ArrayList subclass references this loader. It holds only the current
            // adRequest.
            add(adRequest);
        }});

        // True means the load was started. Results come only through the callback.
        return true;
    }
}
