package com.jallenia.presenter

import android.app.Activity
import app.core.util.SpUtils
import com.jallenia.util.DialogHelper

/**
 * 隐私协议检查动作
 */
class StartSignPolicyAction(
    private val presenter: MainFragmentPresenter,
    private val activity: Activity
) : () -> Unit {
    override operator fun invoke() {
        val agreePolicy = SpUtils.get(presenter.context, "policy:agree")
        // Only an empty stored value shows the dialog. Any saved value counts as already agreed,
        // and nothing happens.
        if (agreePolicy == "") {
            DialogHelper.showPolicyDialog(
                activity,
                onAgree = StartSignAgreeAction(presenter, activity),
                onRefuse = StartSignFinishAction(activity)
            )
        }
    }
}
