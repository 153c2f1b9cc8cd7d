/*
 * Three callbacks cover one TTNativeAd: loaded with the ad, dismissed with no argument, and
 * exposed with the view it was shown in.
 */
package app.ads.listener

import android.view.View
import com.bytedance.msdk.api.nativeAd.TTNativeAd

/** What BaseActivity.showNativeAd reports about one native ad. */
interface NativeAdListener {
    fun onAdLoaded(ad: TTNativeAd)
    fun onAdDismissed()
    fun onAdExposed(adView: View)
}
