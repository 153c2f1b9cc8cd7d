// Stand-in for the coral (shanhu) ad engine's controller: serves models from an in-memory inventory and keeps its reports.
package shanhuAD;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.qqpim.discovery.AdDisplayModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.core.AdControl;
import ad.core.AdListener;
import ad.sdk.model.NativeAdItem;

public class BaseAdController {
    /** Models the engine can serve, by request type; none means no fill. */
    public static final Map<Integer, List<AdDisplayModel>> inventory = new HashMap<>();

    /** This controller's reports, each as "code:ok:posId:key". */
    public final List<String> reports = new ArrayList<>();
    public final List<String> baseList = new ArrayList<>();
    public AdDisplayModel displayModel;
    public AdControl adControl;

    /** Takes up to count models of the request's type and answers with them (maybe none). */
    public void requestAd(com.tencent.qqpim.discovery.AdRequestData request, AdListener listener) {
        List<AdDisplayModel> stock = inventory.get(request.adType);
        List<AdDisplayModel> served = new ArrayList<>();
        while (stock != null && !stock.isEmpty() && served.size() < request.count) served.add(stock.remove(0));
        adControl = new AdControl(served, listener);
        listener.onAdResponse(adControl);
    }

    public void reportEvent(int code, boolean ok, String msg, String posId, String key, double ecpm, int adType) {
        reports.add(code + ":" + ok + ":" + posId + ":" + key);
    }

    public void reportAppStatus(int status, String posId, String key, int adType) {
        reports.add("status" + status + ":true:" + posId + ":" + key);
    }

    public NativeAdItem findItemByData(NativeUnifiedADData data, List<NativeAdItem> items) {
        if (items != null) for (NativeAdItem item : items) if (item.nativeAdData == data) return item;
        return null;
    }

    public NativeAdItem findItemByModel(AdDisplayModel model, List<NativeAdItem> items) {
        if (items != null) for (NativeAdItem item : items) if (item.displayModel == model) return item;
        return null;
    }
}
