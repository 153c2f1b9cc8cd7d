/*
 * Loads two kinds of BD SDK ads into a container supplied by the caller and reports the results
 * through LoadListener. Each loader builds the SDK ad object and attaches its listeners before
 * starting the load, so the listeners are in place before any callback. SDK failures hide the
 * container and successes show it. The native ad is drawn by setting its first image as the
 * container background, not through a view rendered by the SDK.
 */
package com.jallenia.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ads.AdManager
import image.loader.ImageLoader
import com.jallenia.ad.AdSdkType
import com.dorvanor.sdk.BDAdvanceFloatIconAd
import com.dorvanor.sdk.BDAdvanceFloatIconListener
import com.dorvanor.sdk.BDAdvanceNativeRenderAd
import com.dorvanor.sdk.BDAdvanceNativeRenderItem
import com.dorvanor.sdk.BDAdvanceNativeRenderListener
import com.dorvanor.sdk.BDAppNativeOnClickListener
import com.dorvanor.sdk.manager.BDManager

/**
 * BD 广告相关
 */
object BDAdUtil {
    /**
     * Callbacks a caller receives. For native ads, success and onLoadFailed can come from the SDK
     * or from the image load.
     */
    interface LoadListener {
        fun success()
        fun onLoadFailed()
        fun onAdClicked()
    }

    fun isSdkInitialized(): Boolean {
        return BDManager.getStance().issInit();
    }

    fun prepareAd(appKey: String, activity: Activity, adContainer: ViewGroup) {

    }

    /**
     * BD 原生渲染广告
     * @param adSlotId 广告位 id
     */
    fun loadExpressAd(
        adSlotId: String,
        activity: Activity,
        adContainer: ViewGroup,
        loadListener: LoadListener
    ) {
        val nativeAd = BDAdvanceNativeRenderAd(activity, adContainer, adSlotId)
        nativeAd.setBdAdvanceNativeRenderListener(object : BDAdvanceNativeRenderListener {
            override fun onAdFailed() {
                loadListener.onLoadFailed()
                adContainer.visibility = View.GONE
            }

            // Only the first item is shown. A null or empty list counts as a failure and hides the
            // container.
            override fun onLoadAd(list: MutableList<BDAdvanceNativeRenderItem>?) {
                if (list == null || list.size == 0) {
                    loadListener.onLoadFailed()
                    adContainer.visibility = View.GONE
                    return
                }
                val item = list[0]

                // Old content and background are cleared before the asynchronous image load
                // starts, so a stale ad is not left showing while it runs.
                adContainer.removeAllViews()
                adContainer.background = null

                // For native ads, success is reported only after the first image loads. An image
                // failure calls onLoadFailed but leaves the container's visibility unchanged.
                ImageLoader.loadDrawable(
                    activity,
                    item.imageList[0]
                ) { ok, drawable ->
                    if (ok) {
                        // A reused container hidden by an earlier failure is shown again.
                        adContainer.visibility = View.VISIBLE
                        loadListener.success()
                    } else {
                        loadListener.onLoadFailed()
                    }
                    // A drawable that arrives with a failed flag is still applied as the
                    // background.
                    if (drawable != null) {
                        adContainer.background = drawable
                    }
                }

                // The container is the only click target, so any tap on it counts as an ad click.
                val clickViews: MutableList<View> = ArrayList()
                clickViews.add(adContainer)
                item.registerViewForInteraction(
                    adContainer,
                    clickViews,
                    object : BDAdvanceNativeRenderListener.AdInteractionListener {
                        override fun onAdClicked(view: View) {
                            loadListener.onAdClicked()
                        }

                        override fun onClick(type: Int, adId: String) {

                        }

                        override fun onActivityClosed() {

                        }
                        override fun onAdShow() {
                        }
                    })
            }
        })

        nativeAd.loadAD()
    }

    /**
     * BD 悬浮图标广告
     * @param adSlotId 广告位 id
     */
    fun loadFloatIconAd(
        adSlotId: String,
        activity: Activity,
        adContainer: ViewGroup,
        loadListener: LoadListener
    ) {
        // When the SDK is not yet initialized, AdManager initializes it before the float icon ad
        // is created.
        if (!isSdkInitialized()) {
            AdManager.loadAds(activity, AdSdkType.BDAd)
        }
        val floatIconAd = BDAdvanceFloatIconAd(
            activity,
            adContainer,
            adSlotId //代码位id
        )

        floatIconAd.setBdAdvanceFloatIconListener(object : BDAdvanceFloatIconListener {
            override fun onAdShow() {
            }

            override fun onAdLoadFailed() {
                loadListener.onLoadFailed()
                adContainer.visibility = View.GONE
            }

            override fun onAdLoadSuccess(width: Int, height: Int) {
                adContainer.visibility = View.VISIBLE
                loadListener.success()

            }

            override fun onAdClicked() {
                loadListener.onAdClicked()
            }

        })
        floatIconAd.setBdAppNativeOnClickListener(object : BDAppNativeOnClickListener {


            override fun onClick(type: Int, adId: String) {

            }

            override fun onActivityClosed() {

            }

        })
        floatIconAd.loadAd()

    }
}
