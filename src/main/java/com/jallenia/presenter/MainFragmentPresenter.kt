/*
 * Builds a BD express ad slot ID from the package's appClient and a slot index, and has BDAdUtil
 * load it into the fragment's ad frame.
 */
package com.jallenia.presenter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ad.callback.AdCallback
import com.jallenia.enums.ApplicationEnum
import com.jallenia.util.BDAdUtil
import com.jalrarix.walke.view.fragment.MainFragment

/** The walk tab's presenter: loads the BD express ad for a slot into the tab's ad frame. */
class MainFragmentPresenter(context: Context, private val fragment: MainFragment) : BasePresenter(context) {

    fun loadAd(activity: FragmentActivity?, index: Int, callback: AdCallback) {
        // Without an activity nothing is loaded and callback is never called.
        if (activity == null) return
        val container = fragment.getFl_ad_content()
        // For appClient walker and index 2 this gives walker_bd_express_2.
        val slotId = ApplicationEnum.getAppClient(context.packageName) + "_bd_express_" + index
        BDAdUtil.loadExpressAd(slotId, activity, container, MainFragment.FrameAdListener(container, fragment, index, callback))
    }
}
