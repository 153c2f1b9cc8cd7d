/*
 * Sends the clock-in requests through one ClockInApi built with the presenter's context.
 */
package com.jallenia.presenter

import android.app.Activity
import android.content.Context
import app.model.ClockInInfo
import app.reward.api.ClockInApi
import app.util2.ToastUtils

/** The clock-in page's requests: the current window and claiming its reward. */
class ClockInActivityPresenter(context: Context) : BasePresenter(context) {
    private val api = ClockInApi(context)

    fun getClockInInfo(activity: Activity, callback: (ClockInInfo) -> Unit) {
        api.checkClockIn(HashMap()).answer(context, onOk = callback)
    }

    fun clockIn(activity: Activity, onDone: () -> Unit) {
        // Only a 200 answer stores the new gold and money, toasts success and runs onDone;
        // failures just toast.
        api.receiveClockInPoint(HashMap()).answer(context) {
            saveBalances(context, it.point, it.money)
            ToastUtils.showToast(context, "打卡成功")
            onDone()
        }
    }
}
