// Stand-in for the coral (shanhu) ad engine's ad.core.AdListener: response, exposure and click of engine ads.
package ad.core;

import com.tencent.qqpim.discovery.AdDisplayModel;

public interface AdListener {
    void onAdExposed(AdDisplayModel model);

    void onAdResponse(AdResponse response);

    void onAdClicked(AdDisplayModel model);
}
