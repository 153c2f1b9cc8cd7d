/*
 * Gives every screen shared ad calls built on InterstitialAdManager.INSTANCE's caches: each call
 * takes a ready ad when there is one and otherwise falls back. Results come back through the
 * lambdas and listeners passed in, so a screen continues its flow from those callbacks rather than
 * after the call returns. Only the reward path loads an ad itself.
 */
package com.jallenia.base

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.ads.listener.NativeAdListener
import app.ads2.InterstitialAdManager
import app.util2.AdRequests
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener
import com.bytedance.msdk.api.nativeAd.TTNativeAd
import com.bytedance.msdk.api.reward.TTRewardAd
import com.bytedance.msdk.api.reward.TTRewardedAdListener
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback
import com.jallenia.enums.ApplicationEnum

/** Base of every screen: the ad entry points the screens call (GroMore ads). */
open class BaseActivity : AppCompatActivity() {

    /** The block builds and subscribes its own request. */
    fun launchRequest(block: () -> Unit) = block()

    /** Screens with state to redraw override this. */
    open fun refreshState() {}

    /** Hands the cached native ad, if any, to the listener; callers check that ads are on. */
    fun showNativeAd(container: ViewGroup?, b: Boolean, listener: NativeAdListener) {
        if (container == null) return
        // With no cached native ad the listener is never called, so the container keeps whatever
        // it showed.
        InterstitialAdManager.INSTANCE.nativeAd?.let { listener.onAdLoaded(it) }
    }

    /** Shows the next cached interstitial and calls onClose when it closes, or at once without one. */
    fun showInterstitialAd(b: Boolean, onClose: () -> Unit) {
        val ad = InterstitialAdManager.INSTANCE.pollInterstitialAd() ?: return onClose()
        // The close listener is attached before showAd so the close event reaches onClose.
        ad.setTTAdInterstitialListener(object : TTInterstitialAdListener {
            override fun onInterstitialClosed() = onClose()
        })
        ad.showAd(this)
    }

    /** Plays a cached reward video, or loads one first; onReward runs once the reward is verified. */
    fun showRewardVideoAd(onReward: () -> Unit) {
        val cached = InterstitialAdManager.INSTANCE.pollRewardAd()
        if (cached != null) return play(cached, onReward)
        val ad = TTRewardAd(this, ApplicationEnum.getVideoAdId(packageName))
        ad.loadRewardAd(AdRequests.buildRequest(this), object : TTRewardedAdLoadCallback {
            // The freshly loaded ad is played through the same path as a cached one.
            override fun onRewardVideoAdLoad() = play(ad, onReward)
            override fun onRewardVideoCached() {}
            override fun onRewardVideoLoadFail(adError: AdError) {}
        })
    }

    private fun play(ad: TTRewardAd, onReward: () -> Unit) {
        ad.showRewardAd(this, object : TTRewardedAdListener {
            override fun onRewardVerify() = onReward()
            // After each close, whether or not the reward paid, loadReward is called with this
            // activity.
            override fun onRewardedAdClosed() = InterstitialAdManager.loadReward(this@BaseActivity)
        })
    }

    /** Shows the native ad's view in the container. */
    fun showAdInContainer(container: LinearLayout?) = showNativeAd(container, false, object : NativeAdListener {
        override fun onAdLoaded(ad: TTNativeAd) {
            // Old views are removed first so repeated loads leave only the newest ad in the
            // container.
            container?.removeAllViews()
            container?.addView(ad.expressView)
        }
        override fun onAdDismissed() { container?.removeAllViews() }
        override fun onAdExposed(adView: View) {}
    })
}
