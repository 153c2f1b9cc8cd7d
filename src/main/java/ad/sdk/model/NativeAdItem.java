/*
 * Holds one native ad for display. A loader fills the public fields with the texts, the image URLs
 * and the SDK ad object, while renderTo hands only displayModel to AdControl, which draws it.
 */
package ad.sdk.model;

import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.qqpim.discovery.AdDisplayModel;

import java.util.List;

import ad.core.AdControl;

/**
 * One native ad: a GDT ad with its texts and data, or an engine model that the engine draws.
 */
public class NativeAdItem {
    public String iconUrl;
    public String title;
    public String desc;
    public String imgUrl;
    public String ctaText;
    public List<String> imgList;
    public NativeUnifiedADData nativeAdData;
    public AdDisplayModel displayModel;

    public NativeAdItem() {
    }

    public NativeAdItem(AdDisplayModel displayModel) {
        this.displayModel = displayModel;
    }

    /**
     * Only displayModel is used here, so an item made with the no-argument constructor passes null
     * to renderAd.
     */
    public void renderTo(AdControl adControl, ViewGroup adViewGroup) {
        adControl.renderAd(adViewGroup, displayModel);
    }
}
