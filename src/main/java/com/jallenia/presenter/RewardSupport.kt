/*
 * Shared helpers for the presenters: answer routes an API observable's result, saveBalances copies
 * reward balances into the stored user, and showPrizeDialog shows what was won. A typical reward
 * flow uses all three in that order.
 */
package com.jallenia.presenter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads2.UserInfoStore
import app.model.UserInfo
import app.net.ApiResponse
import app.net.AppConfig2
import app.util2.ToastUtils
import com.daily.walker.R
import com.jallenia.enums.DialogLayoutEnum
import rx.Observable

/** Subscribes: a "200" answer goes to onOk; another answer toasts its message, a failure the network message, and both run onFail. */
fun <T> Observable<ApiResponse<T>>.answer(context: Context, onFail: () -> Unit = {}, onOk: (T) -> Unit) {
    // The code is compared as text, so only the exact string 200 counts as success; onOk then gets
    // the answer's data.
    subscribe({ r ->
        if (r.code == "200") onOk(r.data) else {
            ToastUtils.showToast(context, r.message)
            onFail()
        }
    }, {
        ToastUtils.showToast(context, AppConfig2.networkErrorMessage)
        onFail()
    })
}

/** Keeps the balances an answer carries (and what more sets) in the stored user, so the screens show them. */
fun saveBalances(context: Context, gold: Long, money: String, more: (UserInfo) -> Unit = {}) {
    // Read, change and save: more runs after gold and money are set and before the save, so its
    // changes are kept too.
    val user = UserInfoStore.getUserInfo(context)
    user.gold = gold
    user.money = money
    more(user)
    UserInfoStore.saveUserInfo(context, user)
}

/** The prize dialog of the running package, with the gold or the phone-fragment icon; onClose runs when it closes. */
fun showPrizeDialog(activity: Activity, fragment: Boolean, text: String, onClose: () -> Unit) {
    val pkg = activity.packageName
    val view = LayoutInflater.from(activity).inflate(DialogLayoutEnum.getCommonDialog(pkg), null)
    val dialog = Dialog(activity, R.style.NewADDialogStyle)
    view.findViewById<ImageView>(R.id.iv_reward_icon).setImageResource(
        if (fragment) DialogLayoutEnum.getCommonDialogHuaweiIcon(pkg) else DialogLayoutEnum.getCommonDialogGoldIcon(pkg)
    )
    view.findViewById<TextView>(R.id.tv_reward_des).text = text
    view.findViewById<View>(R.id.tv_reward_button).setOnClickListener { dialog.dismiss() }
    dialog.setContentView(view)
    // onClose is tied to dismissal, not to the button, so it also runs when the dialog is
    // cancelled with back.
    dialog.setOnDismissListener { onClose() }
    dialog.show()
}
