/*
 * Callable action that shows the policy dialog only when the stored "policy:agree" value is an
 * empty string. Agreeing hands off to StartSignAgreeAction, and refusing finishes the activity.
 */
package com.jallenia.presenter

import android.app.Activity
import app.util2.SharedPrefs
import com.jallenia.util.DialogHelper

/**
 * 隐私协议检查动作
 */
class StartSignPolicyAction(
    private val presenter: MainFragmentPresenter,
    private val activity: Activity
) : () -> Unit {
    override operator fun invoke() {
        val agreePolicy = SharedPrefs.getString(presenter.context, "policy:agree")
        if (agreePolicy == "") {
            DialogHelper.showPolicyDialog(
                activity,
                onAgree = StartSignAgreeAction(presenter, activity),
                onDisagree = StartSignFinishAction(activity)
            )
        }
    }
}
