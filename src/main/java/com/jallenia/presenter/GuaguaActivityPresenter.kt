/*
 * Sends scratch-card requests through one GuaGuaApi and turns a won prize into saved balances and
 * a prize dialog.
 */
package com.jallenia.presenter

import android.app.Activity
import android.content.Context
import app.model.ReceiveInfo
import app.model.TaskProgress
import app.reward.api.GuaGuaApi
import app.util2.LoadingDialogHelper
import com.jallenia.base.BaseActivity

/** The scratch-card page's requests: the day's cards, a draw per card, cards for a reward video. */
class GuaguaActivityPresenter(context: Context) : BasePresenter(context) {
    private val api = GuaGuaApi(context)

    /** shimmer shows the loading dialog until the answer arrives. */
    fun fetchGuaGuaInfo(activity: Activity, shimmer: Boolean, callback: (TaskProgress) -> Unit) {
        if (shimmer) LoadingDialogHelper.showDialog(activity, "加载中...")
        // The dialog is dismissed on failure too, so a failed load never leaves it on screen.
        api.getGuaGuaInfo(HashMap()).answer(context, { LoadingDialogHelper.dismissDialog() }) {
            LoadingDialogHelper.dismissDialog()
            callback(it)
        }
    }

    /** The cards are granted once the reward video has paid out; onFail runs when the grant fails. */
    fun watchVideoForCards(activity: BaseActivity, onSuccess: (TaskProgress) -> Unit, onFail: () -> Unit) {
        activity.showRewardVideoAd {
            // If the video never verifies its reward, no grant is requested and neither onSuccess
            // nor onFail runs.
            api.addGuaGuaNum(HashMap()).answer(context, onFail, onSuccess)
        }
    }

    fun showRewardDialog(activity: Activity, receivePoint: Int, point: Long, money: String, onClose: () -> Unit) {
        // Balances are stored before the dialog shows, so they are saved even if it is never
        // closed.
        saveBalances(context, point, money)
        showPrizeDialog(activity, false, "恭喜获得${receivePoint}金币", onClose)
    }

    /** Draws the card being scratched. */
    fun scratchCard(callback: (ReceiveInfo) -> Unit) {
        // Failures only toast; callback runs just for a 200 answer.
        api.startGuaGua(HashMap()).answer(context, onOk = callback)
    }
}
