package com.jalrarix.walke.view.fragment

import android.view.View
import android.widget.FrameLayout
import app.ad.callback.AdCallback
import app.ads2.UserInfoStore
import app.prefs.SpHelper
import com.jallenia.util.BDAdUtil
import com.jalrarix.walke.MyApplication
import java.util.TimerTask
import kotlin.jvm.internal.Ref

class MainFragment {
    /** Counts the double-gold countdown down on the UI thread and resets it when it ends. */
    class CountdownTask2(
        private val fragment: MainFragment
    ) : TimerTask() {
        override fun run() {
            (fragment.getActivity())?.runOnUiThread(java.lang.Runnable {
                updateCountdown(
                    fragment,
                    this@CountdownTask2
                )
            })
        }

        companion object {
            /**
             * todaySteps is used here as remaining seconds. Each tick removes one and shows mm:ss,
             * so 125 becomes 124 and shows "02:04".
             */
            private fun updateCountdown(fragment: MainFragment, task: CountdownTask2) {
                fragment.startDoubleText?.visibility = View.GONE
                fragment.lav_double_gold.visibility = View.VISIBLE
                if (fragment.todaySteps > 0) {
                    fragment.todaySteps = fragment.todaySteps - 1
                    val minutes: String = (fragment.todaySteps / 60).toString()
                    val seconds: String = (fragment.todaySteps % 60).toString()
                    // Single-digit parts are padded to two digits. Minutes above 99 show every
                    // digit.
                    val m: String = if (minutes.length == 1) "0$minutes" else minutes
                    val s: String = if (seconds.length == 1) "0$seconds" else seconds
                    fragment.downloadText?.text = "$m:$s"
                    if (fragment.downloadText?.visibility != View.VISIBLE) {
                        fragment.downloadText?.visibility = View.VISIBLE
                    }
                } else {
                    // At zero, this restores the start text, clears the countdown, and saves zero
                    // to the stored user info. It then stops both the refresh timer and this task,
                    // so no more ticks run.
                    fragment.startDoubleText?.visibility = View.VISIBLE
                    fragment.lav_double_gold.visibility = View.VISIBLE
                    fragment.downloadText?.text = ""
                    UserInfoStore.getUserInfo(MyApplication.appContext!!).todaySteps = 0
                    UserInfoStore.saveUserInfo(
                        MyApplication.appContext!!,
                        UserInfoStore.getUserInfo(MyApplication.appContext!!)
                    )
                    fragment.refreshTimer?.cancel()
                    task.cancel()
                }
            }
        }
    }

    class FrameAdListener(
        private val layout: FrameLayout,
        private val fragment: MainFragment,
        private val index: Int,
        private val callback: AdCallback
    ) : BDAdUtil.LoadListener {
        /**
         * A failed load hides the container and requests another ad for the same index.
         */
        override fun onLoadFailed() {
            layout.visibility = View.GONE
            fragment.presenter.loadAd(fragment.activity, index, callback)
        }

        /**
         * A click also loads a fresh ad into the same slot.
         */
        override fun onAdClicked() {
            fragment.presenter.loadAd(fragment.activity, index, callback)
        }

        override fun success() {
            layout.visibility = View.VISIBLE
        }
    }

    class FrameAdListener2(
        private val layout: FrameLayout,
        private val fragment: MainFragment,
        private val index: Int,
        private val callback: AdCallback
    ) : BDAdUtil.LoadListener {
        override fun onLoadFailed() {
            layout.visibility = View.GONE
            fragment.presenter.loadAd(fragment.activity, index, callback)
        }

        override fun onAdClicked() {
            fragment.presenter.loadAd(fragment.activity, index, callback)
        }

        override fun success() {
            layout.visibility = View.VISIBLE
        }
    }

    /**
     * Used where a click handler is required but taps should do nothing.
     */
    object NoOpClickListener : (View) -> Unit {
        override fun invoke(it: View) {
            // Do nothing
        }
    }

    class StepSaveAction(
        private val todayStepNumber: Ref.IntRef,
        private val fragment: MainFragment
    ) : Function0<Unit> {
        /**
         * Saves the count, then refreshes from the stored value rather than from the ref.
         */
        override fun invoke() {
            SpHelper.saveStepCount(MyApplication.appContext, todayStepNumber.element)
            fragment.refreshSteps(SpHelper.getStepCount(MyApplication.appContext))
        }
    }
}
