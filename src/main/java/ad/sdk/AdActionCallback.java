package ad.sdk;

import ad.sdk.model.NativeAdItem;

import com.tencent.qqpim.discovery.AdDisplayModel;

/**
 * 广告响应回调
 */

public interface AdActionCallback {

    /**
     * 打开应用详情页
     * @param nativeAdItem nativeAdItem
     * @param adDisplayModel adDisplayModel
     */
    void openAppDetailPage(NativeAdItem nativeAdItem, AdDisplayModel adDisplayModel);

    /**
     * 回调打开h5页面
     * @param h5Link h5Link
     */
    void openH5(String h5Link);

}
