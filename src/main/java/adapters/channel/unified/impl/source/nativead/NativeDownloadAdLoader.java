/*
 * Adapts NativeDownloadAdRequest to BaseAdLoader. startLoad defers to the base class, then stores
 * a new request in the inherited adSource field and starts it without a context. It passes an
 * anonymous NativeAdCallback and a list holding only adRequest. Four of the callback's events are
 * relayed to the handlers this loader inherits, and dismissal becomes an AdLoadResult delivered to
 * the worker. Every piece of shared state comes from BaseAdLoader.
 */
package adapters.channel.unified.impl.source.nativead;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import ad.sdk.AdErrorInfo;
import app.ads.splash.NativeAdCallback;
import ad.sdk.loader.NativeDownloadAdRequest;
import ad.sdk.model.AdRequest;
import ad.sdk.model.NativeAdItem;

import java.util.ArrayList;
import java.util.List;

import adcore.loader.base.impl.common.ad.BaseAdLoader;

/**
 * Loads ads through NativeDownloadAdRequest and forwards each of its callbacks to the matching
 * BaseAdLoader handler.
 */
public final class NativeDownloadAdLoader extends BaseAdLoader<NativeDownloadAdLoader, CoralADListener> {

    /**
     * Only forwards the context and worker to BaseAdLoader. The load path and the dismissal
     * callback use them from there.
     */
    public NativeDownloadAdLoader(Context context, BaseWorker worker) {
        super(context, worker);
    }

    /**
     * A refused super.startLoad returns before adSource is touched. A second accepted call builds
     * a new request and overwrites the reference to the earlier one.
     */
    @Override
    public boolean startLoad() {
        // If the base class refuses, nothing is requested.
        if (!super.startLoad()) {
            return false;
        }
        // Each call creates a new request, replacing any earlier adSource.
        adSource = new NativeDownloadAdRequest();

        ((NativeDownloadAdRequest) adSource).load(new NativeAdCallback() {
            // The SDK's error, ready, click and loaded events reach the outer loader's handlers
            // with their arguments unchanged. This class adds no logic on top of them.
            @Override
            public void onError(AdErrorInfo adError) {
                NativeDownloadAdLoader.this.handleError(adError);
            }

            @Override
            public void onNativeAdReady(NativeUnifiedADData ad, NativeAdItem adItem) {
                NativeDownloadAdLoader.this.handleNativeAdReady(ad, adItem);
            }

            @Override
            public void onNativeAdClicked(NativeAdItem adItem) {
                NativeDownloadAdLoader.this.handleAdClicked(adItem);
            }

            @Override
            public void onAdLoaded(List<NativeAdItem> adItems) {
                NativeDownloadAdLoader.this.handleAdLoaded(adItems);
            }

            @Override
            public void onAdDismissed(int code) {
                // Dismissal reaches the worker as an AdLoadResult carrying the code, with false.
                // It is dropped when there is no worker. worker is read once, so the check and the
                // call see the same reference.
                BaseAdLoader.AdLoadResult adLoadResult = new BaseAdLoader.AdLoadResult(NativeDownloadAdLoader.this, code);
                BaseWorker baseWorker = worker;
                if (null != baseWorker) {
                    baseWorker.onAsyncResult(adLoadResult, false);
                }
            }
        }, new ArrayList<AdRequest>() {{
            // The anonymous ArrayList subclass keeps a reference to this loader. It holds only
            // adRequest as of this call.
            add(adRequest);
        }});

        // True means the load was started. Results come only through the callback.
        return true;
    }
}
