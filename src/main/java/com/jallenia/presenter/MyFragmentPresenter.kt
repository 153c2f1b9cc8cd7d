/*
 * Starts the double-gold mode for the current user. A locally stored flag stops repeat requests;
 * otherwise a server call through the hosting BaseActivity turns the mode on, saves the flag and
 * passes the remaining seconds to the caller. Each outcome also shows a toast.
 */
package com.jallenia.presenter

import android.app.Activity
import android.content.Context
import app.model.DoublePointTimer
import app.net.ApiResponse
import app.net.AppConfig2
import app.reward.api.EarnGoldApi
import app.reward.api.SignApi
import app.ads2.UserInfoStore
import app.util2.ToastUtils
import com.jallenia.base.BaseActivity

class MyFragmentPresenter constructor(context: Context) : BasePresenter(context) {

    private val apiSerivice: EarnGoldApi = EarnGoldApi(context)

    private val signApiService: SignApi =SignApi(context)

    /**
     * Callers get exactly one of onSuccess or onError, except when activity is null: then only the
     * network-error toast appears and neither callback runs.
     */
    fun startDoubleMode(activity: Activity?, onSuccess: (timerSecond: Int) -> Unit, onError: () -> Unit) {
        val userInfo = UserInfoStore.getUserInfo(context)
        if (userInfo.startDoublePoint == 1) {
            ToastUtils.showToast(context, "双倍金币模式已开启，赶紧赚金币吧~")
            onError.invoke()
            return
        }
        // The activity must be a BaseActivity, because the request is launched through its
        // launchRequest.
        activity?.let { boundActivity ->
            (boundActivity as BaseActivity).launchRequest {
                apiService().changeDoublePoint().subscribe(
                    { response: ApiResponse<DoublePointTimer> ->
                        if (response.code == "200") {
                            // The flag is written and saved only on code "200", so a rejected or
                            // failed request leaves the next call free to try again.
                            userInfo.startDoublePoint=1;
                            UserInfoStore.saveUserInfo(boundActivity,userInfo);
                            ToastUtils.showToast(context, "双倍开启成功")
                            onSuccess.invoke(response.data.leftSeconds)

                        } else {
                            ToastUtils.showToast(context, response.message)
                            onError.invoke()
                        }

                    },
                    {
                        ToastUtils.showToast(context, AppConfig2.networkErrorMessage)
                        onError.invoke()
                    }
                )
            }
        } ?: ToastUtils.showToast(context, AppConfig2.networkErrorMessage)
    }


}
