// Stand-in for the coral (tz) SDK's ad loader base: hands loaded ads and errors to its worker.
package adcore.loader.base.impl.common.ad;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tz.sdk.core.loader.BaseWorker;

import java.util.List;

import ad.sdk.AdErrorInfo;
import ad.sdk.model.AdRequest;
import ad.sdk.model.NativeAdItem;

public abstract class BaseAdLoader<SELF, L> {
    public final Context context;
    public final BaseWorker worker;
    public Object adSource;
    /** How many ads one load asks for. */
    public int adConfig = 1;
    public AdRequest adRequest = new AdRequest();
    /** The ads of the last successful load. */
    public List<NativeAdItem> ads;

    public BaseAdLoader(Context context, BaseWorker worker) {
        this.context = context;
        this.worker = worker;
    }

    /** A load needs a worker to hand its results to. */
    public boolean startLoad() {
        return worker != null;
    }

    public void handleError(AdErrorInfo error) {
        worker.onAsyncResult(new AdLoadResult(this, error.errorCode), false);
    }

    public void handleAdLoaded(List<NativeAdItem> items) {
        ads = items;
        worker.onAsyncResult(new AdLoadResult(this, 0), true);
    }

    /** Clicks and readiness stay with the ad; the worker only hears results. */
    public void handleNativeAdReady(NativeUnifiedADData data, NativeAdItem item) {
    }

    public void handleAdClicked(NativeAdItem item) {
    }

    public static class AdLoadResult {
        public final BaseAdLoader<?, ?> loader;
        public final int code;

        public AdLoadResult(BaseAdLoader<?, ?> loader, int code) {
            this.loader = loader;
            this.code = code;
        }
    }
}
