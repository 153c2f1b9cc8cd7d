/*
 * Exposes a one-time setup of the ad SDK and static helpers that report user events on a displayed
 * ad model through AdEventReporter. Each helper uses its own fixed event code.
 */
package ad.sdk;

import android.content.Context;

import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdRequestData;

import adengine.AdEventReporter;
import adengine.AdSdk;
import shanhuAD.AdRequestListener;

/**
 * 广告SDK外部接口
 */

public class AdManager {
    public static boolean initialized = false;

    /**
     * 初始化
     *
     * @param context        context
     * @param actionCallback 广告动作回调
     * @param shareType      shareType
     */
    synchronized public static void init(
            Context context,
            AdActionCallback actionCallback,
            int shareType) {
        // The synchronized method and this static flag together make only the first call configure
        // the SDK. Later calls are ignored, even when they pass a different callback or shareType.
        if (!initialized) {
            // 初始化广告SDK
            AdSdk.init(context, shareType);
            AdSdk.getInstance();
            // The caller's action callback is wrapped in the request listener, which is then
            // registered on the SDK singleton.
            AdRequestListener requestListener = new AdRequestListener(actionCallback);
            AdSdk.getInstance().setAdRequestListener(requestListener);
            AdSdk.setDebugMode(false);
            initialized = true;
        }
    }

    public static void reportClosed(AdDisplayModel model) {
        AdRequestData requestData = new AdRequestData();
        AdEventReporter adEventReporter = new AdEventReporter(requestData);
        // Event code 8 marks a close. Clicked, left-app and detail-shown use 6, 7 and 5, and every
        // call passes 0 as the last argument.
        AdEventReporter.report(model, 8, 0);
    }

    public static void reportClicked(AdDisplayModel model) {
        AdRequestData requestData = new AdRequestData();
        AdEventReporter adEventReporter = new AdEventReporter(requestData);
        AdEventReporter.report(model, 6, 0);
    }

    public static void reportLeftApp(AdDisplayModel model) {
        AdRequestData requestData = new AdRequestData();
        AdEventReporter adEventReporter = new AdEventReporter(requestData);
        AdEventReporter.report(model, 7, 0);
    }

    public static void reportDetailShown(AdDisplayModel model) {
        AdRequestData requestData = new AdRequestData();
        AdEventReporter adEventReporter = new AdEventReporter(requestData);
        AdEventReporter.report(model, 5, 0);
    }
}
