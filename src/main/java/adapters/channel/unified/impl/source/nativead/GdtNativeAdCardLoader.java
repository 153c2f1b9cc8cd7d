/*
 * Adapts GdtNativeAdCardRequest to the BaseAdLoader contract. startLoad lets the base class decide
 * whether to load, stores a fresh request in the inherited adSource field, and starts it with the
 * context, an anonymous NativeAdCallback and a one-element request list. Each SDK event is relayed
 * to the matching BaseAdLoader handler on this loader. Dismissal is the exception: it is wrapped
 * in an AdLoadResult and reported straight to the worker. context, worker, adSource and adRequest
 * all come from BaseAdLoader, so their setup and lifetime are managed there.
 */
package adapters.channel.unified.impl.source.nativead;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import ad.sdk.AdErrorInfo;
import app.ads.splash.NativeAdCallback;
import ad.sdk.loader.GdtNativeAdCardRequest;
import ad.sdk.model.AdRequest;
import ad.sdk.model.NativeAdItem;

import java.util.ArrayList;
import java.util.List;

import adcore.loader.base.impl.common.ad.BaseAdLoader;

/**
 * Loads ads through GdtNativeAdCardRequest with the context and forwards its callbacks to the
 * BaseAdLoader handlers. Unlike the other loaders here, this class is not final.
 */
public class GdtNativeAdCardLoader extends BaseAdLoader<GdtNativeAdCardLoader, CoralADListener> {

    /**
     * This constructor keeps nothing of its own. Context and worker go unchanged to BaseAdLoader,
     * and startLoad and onAdDismissed read them back later.
     */
    public GdtNativeAdCardLoader(Context context, BaseWorker worker) {
        super(context, worker);
    }

    /**
     * super.startLoad runs first, so that when the base class refuses, adSource keeps its old
     * value. The cast below is needed because adSource is declared in the base class, and here it
     * always holds the request created just before.
     */
    @Override
    public boolean startLoad() {
        // Nothing is requested when the base class declines to start.
        if (!super.startLoad()) {
            return false;
        }
        // Each call creates a new request, replacing any earlier adSource.
        adSource = new GdtNativeAdCardRequest();

        ((GdtNativeAdCardRequest) adSource).load(context,
                new NativeAdCallback() {
                    // The error, ready, clicked and loaded events are passed unchanged to the
                    // BaseAdLoader handler of the same meaning. Each one is called through the
                    // outer instance, with no filtering and no thread switch here.
                    @Override
                    public void onError(AdErrorInfo adError) {
                        GdtNativeAdCardLoader.this.handleError(adError);
                    }

                    @Override
                    public void onNativeAdReady(NativeUnifiedADData ad, NativeAdItem adItem) {
                        GdtNativeAdCardLoader.this.handleNativeAdReady(ad, adItem);
                    }

                    @Override
                    public void onNativeAdClicked(NativeAdItem adItem) {
                        GdtNativeAdCardLoader.this.handleAdClicked(adItem);
                    }

                    @Override
                    public void onAdLoaded(List<NativeAdItem> adItems) {
                        GdtNativeAdCardLoader.this.handleAdLoaded(adItems);
                    }

                    @Override
                    public void onAdDismissed(int code) {
                        // The dismissal code reaches the worker as an AdLoadResult with false.
                        // Without a worker it is dropped, and the single read of worker keeps the
                        // check and the call consistent.
                        BaseAdLoader.AdLoadResult adLoadResult = new BaseAdLoader.AdLoadResult(GdtNativeAdCardLoader.this, code);
                        BaseWorker baseWorker = worker;
                        if (null != baseWorker) {
                            baseWorker.onAsyncResult(adLoadResult, false);
                        }
                    }
                }, new ArrayList<AdRequest>() {{
                    // The anonymous list subclass keeps this loader alive and holds the one
                    // adRequest.
                    add(adRequest);
                }});
        // True means only that loading started. Results come through the callback.
        return true;
    }
}
