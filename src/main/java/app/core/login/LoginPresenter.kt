/*
 * Wraps LoginApi's two endpoints. sendVerifyCode only signals onSent, while loginWithPhone stores
 * the returned user before calling onSuccess.
 */
package app.core.login

import android.app.Activity
import android.content.Context
import app.ads2.UserInfoStore
import app.reward.api.LoginApi
import app.step.SpHelper
import com.jallenia.presenter.answer

/**
 * Phone login: asks the server to send an SMS code, then logs in with phone and code. A refused
 * request shows the server's message; a failed one the shared network message.
 */
class LoginPresenter(private val context: Context) {
    /**
     * Built once for each presenter, with the same context that the stored account data is written
     * through.
     */
    private val api = LoginApi(context)

    fun sendVerifyCode(activity: Activity, phone: String, onSent: () -> Unit) {
        api.sendMobileCode(hashMapOf("phone" to phone)).answer(activity) { onSent() }
    }

    /** On success the account is stored as the login flow stores it (token, user, steps). */
    fun loginWithPhone(activity: Activity, phone: String, code: String, onSuccess: () -> Unit) {
        // The token, the user record and the step count are all saved before onSuccess runs, so
        // the next screen can already read them.
        api.phoneLogin(hashMapOf("phone" to phone, "code" to code)).answer(activity) { user ->
            UserInfoStore.instance.saveToken(context, user.token)
            UserInfoStore.saveUserInfo(context, user)
            SpHelper.saveStepNumber(context, user.stepNumber)
            onSuccess()
        }
    }
}
