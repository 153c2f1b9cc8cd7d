package app.core.login

import android.app.Activity
import android.content.Context
import app.ads2.UserInfoStore
import app.net.AppConfig2
import app.reward.api.LoginApi
import app.step.SpHelper
import app.util2.ToastUtils

/**
 * Phone login: asks the server to send an SMS code, then logs in with phone and code. A refused
 * request shows the server's message; a failed one the shared network message.
 */
class LoginPresenter(private val context: Context) {
    private val api = LoginApi(context)

    fun sendVerifyCode(activity: Activity, phone: String, onSent: () -> Unit) {
        api.sendMobileCode(hashMapOf("phone" to phone)).subscribe({ response ->
            if (response.code == "200") onSent() else ToastUtils.showToast(activity, response.message)
        }, { ToastUtils.showToast(activity, AppConfig2.networkErrorMessage) })
    }

    /** On success the account is stored as the login flow stores it (token, user, steps). */
    fun loginWithPhone(activity: Activity, phone: String, code: String, onSuccess: () -> Unit) {
        api.phoneLogin(hashMapOf("phone" to phone, "code" to code)).subscribe({ response ->
            if (response.code == "200") {
                UserInfoStore.instance.saveToken(context, response.data.token)
                UserInfoStore.saveUserInfo(context, response.data)
                SpHelper.saveStepNumber(context, response.data.stepNumber)
                onSuccess()
            } else {
                ToastUtils.showToast(activity, response.message)
            }
        }, { ToastUtils.showToast(activity, AppConfig2.networkErrorMessage) })
    }
}
