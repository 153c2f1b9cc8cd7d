/*
 * Writes the agreement flag before starting the push SDK and then the ad SDK, through the app's
 * MyApplication instance.
 */
package com.jallenia.presenter

import android.app.Activity
import app.util2.SharedPrefs
import com.jalrarix.walke.MyApplication

/**
 * 隐私协议同意动作: stores the agreement, then sets up the push and ad SDKs that wait for it.
 */
class StartSignAgreeAction(
    private val presenter: MainFragmentPresenter,
    private val activity: Activity
) : () -> Unit {
    override operator fun invoke() {
        // The activity's application must be a MyApplication, or the casts below throw.
        SharedPrefs.putString(presenter.context, "policy:agree", "agree")
        (activity.application as MyApplication).initPushSdk()
        (activity.application as MyApplication).initAdSdk()
    }
}
