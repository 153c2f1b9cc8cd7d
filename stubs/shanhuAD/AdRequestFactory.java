// Stand-in for the coral (shanhu) ad engine's request factory.
package shanhuAD;

import com.tencent.qqpim.discovery.AdRequestData;

import java.util.List;

import ad.sdk.model.AdRequest;

public final class AdRequestFactory {
    public static AdRequestData buildRequest(List<AdRequest> requests, int adType, int count) {
        AdRequestData data = new AdRequestData();
        data.adType = adType;
        data.count = count;
        return data;
    }

    public static AdRequestData create(AdRequest request, int adType, int count) {
        return buildRequest(null, adType, count);
    }
}
