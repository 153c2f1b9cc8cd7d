/*
 * Loads the wheel's state, draws and shows the result; every request uses empty parameters and
 * reports failure through answer's toast.
 */
package com.jallenia.presenter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.model.MobileFragmentInfo
import app.model.TimeSlotReward
import app.reward.api.TurntableApi

/** The lucky wheel's requests: the draw counts, a draw, and showing what a draw won. */
class LuckFragmentPresenter(context: Context) : BasePresenter(context) {
    private val api = TurntableApi(context)

    fun loadLuckInfo(activity: FragmentActivity?, callback: (MobileFragmentInfo) -> Unit) {
        api.turntableInfo(HashMap()).answer(context, onOk = callback)
    }

    fun draw(activity: FragmentActivity?, onSuccess: (TimeSlotReward) -> Unit, onFail: () -> Unit) {
        // onFail runs on a non-200 answer or a network error, after the toast.
        api.turntableDraw(HashMap()).answer(context, onFail, onSuccess)
    }

    /** The draw already credited the prize: keep the new balances and show the prize; onDone runs when the dialog closes. */
    fun receiveReward(
        activity: FragmentActivity?, receivePoint: Int, point: Long, money: Float, receiveMobileFragment: Int,
        onDone: () -> Unit
    ) {
        // The float is kept as its text, so 0.3f is saved as 0.3.
        saveBalances(context, point, money.toString())
        // Phone fragments win: with 2 fragments and 50 coins, only the phone-fragment dialog, its
        // text ending X2, is shown.
        if (receiveMobileFragment > 0) {
            // activity must be non-null here.
            showPrizeDialog(activity!!, true, "恭喜获得手机碎片X$receiveMobileFragment", onDone)
        } else {
            showPrizeDialog(activity!!, false, "恭喜获得${receivePoint}金币", onDone)
        }
    }
}
