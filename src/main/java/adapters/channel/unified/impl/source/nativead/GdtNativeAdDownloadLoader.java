/*
 * Adapts GdtNativeAdDownloadRequest to BaseAdLoader. startLoad asks the base class first, then
 * stores a new request built from adConfig in the inherited adSource field. It starts that request
 * with the context, an anonymous NativeAdCallback and a one-item request list. Four SDK events go
 * to this loader's own BaseAdLoader handlers, while dismissal becomes an AdLoadResult sent
 * directly to the worker. adSource, adConfig, adRequest, context and worker are all inherited, so
 * their setup and lifetime belong to BaseAdLoader.
 */
package adapters.channel.unified.impl.source.nativead;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import ad.sdk.AdErrorInfo;
import app.ads.splash.NativeAdCallback;
import ad.sdk.loader.GdtNativeAdDownloadRequest;
import ad.sdk.model.AdRequest;
import ad.sdk.model.NativeAdItem;

import java.util.ArrayList;
import java.util.List;

import adcore.loader.base.impl.common.ad.BaseAdLoader;

/**
 * Loads ads through GdtNativeAdDownloadRequest, which is built from adConfig and given the context, and
 * forwards its callbacks to the BaseAdLoader handlers.
 */
public final class GdtNativeAdDownloadLoader extends BaseAdLoader<GdtNativeAdDownloadLoader, CoralADListener> {

    /**
     * Nothing is stored here. The context and worker go to BaseAdLoader, and startLoad and
     * onAdDismissed read them later.
     */
    public GdtNativeAdDownloadLoader(Context context, BaseWorker worker) {
        super(context, worker);
    }

    /**
     * adConfig is read at the moment the request is built, so a config change only affects the
     * next startLoad. Calling super first means that a refused load leaves adSource untouched.
     */
    @Override
    public boolean startLoad() {
        // When the base class refuses, no request is made.
        if (!super.startLoad()) {
            return false;
        }
        // Each call creates a new request object, replacing any previous adSource.
        adSource = new GdtNativeAdDownloadRequest(adConfig);

        ((GdtNativeAdDownloadRequest) adSource).load(context,
                new NativeAdCallback() {
                    // The four relays below call the outer loader's handlers with the SDK's
                    // arguments as given. Nothing is filtered, reordered or moved to another
                    // thread here.
                    @Override
                    public void onError(AdErrorInfo adError) {
                        GdtNativeAdDownloadLoader.this.handleError(adError);
                    }

                    @Override
                    public void onNativeAdReady(NativeUnifiedADData ad, NativeAdItem adItem) {
                        GdtNativeAdDownloadLoader.this.handleNativeAdReady(ad, adItem);
                    }

                    @Override
                    public void onNativeAdClicked(NativeAdItem adItem) {
                        GdtNativeAdDownloadLoader.this.handleAdClicked(adItem);
                    }

                    @Override
                    public void onAdLoaded(List<NativeAdItem> adItems) {
                        GdtNativeAdDownloadLoader.this.handleAdLoaded(adItems);
                    }

                    @Override
                    public void onAdDismissed(int code) {
                        // Dismissal goes to the worker as an AdLoadResult with the code and false,
                        // and is dropped when no worker is set. The local copy means the null
                        // check and the call use one reference.
                        BaseAdLoader.AdLoadResult adLoadResult = new BaseAdLoader.AdLoadResult(GdtNativeAdDownloadLoader.this, code);
                        BaseWorker baseWorker = worker;
                        if (null != baseWorker) {
                            baseWorker.onAsyncResult(adLoadResult, false);
                        }
                    }
                }
                , new ArrayList<AdRequest>() {{
                    // The anonymous list subclass holds this loader and carries the single
                    // adRequest.
                    add(adRequest);
                }});
        // True only says the load began. Ads and errors arrive through the callback.
        return true;
    }
}
