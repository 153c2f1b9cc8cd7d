/*
 * Sends an empty withdrawal request. On success it stores the returned coin and cash balances with
 * the vip flag, shows a toast, then calls onSuccess.
 */
package app.core.presenter

import android.app.Activity
import android.content.Context
import app.reward.api.WithdrawApplyApi
import app.util2.ToastUtils
import com.jallenia.presenter.BasePresenter
import com.jallenia.presenter.answer
import com.jallenia.presenter.saveBalances

/** Applies for the withdrawal; only the new-user 0.3 item comes here, and it makes the user a vip. */
class WithdrawPresenter(context: Context) : BasePresenter(context) {

    fun withdraw(activity: Activity, onSuccess: () -> Unit) {
        WithdrawApplyApi(context).applyWithdraw(HashMap()).answer(context) {
            // saveBalances writes point and money, and the lambda copies the reply's vip onto the
            // stored user in the same step.
            saveBalances(context, it.point, it.money) { user -> user.vip = it.vip }
            ToastUtils.showToast(context, "提现成功")
            onSuccess()
        }
    }
}
