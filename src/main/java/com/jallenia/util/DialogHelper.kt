/*
 * Shows layout-based dialogs whose buttons are wired through one helper; callers only supply the
 * actions.
 */
package com.jallenia.util

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.jallenia.biz.R
import com.jallenia.enums.DialogLayoutEnum

/**
 * The app's dialogs, each inflated from the layout DialogLayoutEnum gives for the running package.
 * Every button dismisses its dialog before running its action.
 */
object DialogHelper {

    private fun show(activity: Activity, layout: Int, cancelable: Boolean): Dialog {
        // The dialog is shown before its buttons are wired, which works because the views already
        // exist after setContentView.
        val dialog = Dialog(activity, R.style.MyDialogStyle)
        dialog.setContentView(layout)
        // A non-cancelable dialog ignores back, so a button is the only way out.
        dialog.setCancelable(cancelable)
        dialog.show()
        return dialog
    }

    private fun Dialog.onClick(id: Int, action: () -> Unit) {
        // Every id passed must exist in the layout, or the not-null assertion throws.
        findViewById<View>(id)!!.setOnClickListener {
            dismiss()
            action()
        }
    }

    /** Not cancelable: the user has to agree or refuse. */
    fun showPolicyDialog(activity: Activity, onAgree: () -> Unit, onDisagree: () -> Unit) {
        val dialog = show(activity, DialogLayoutEnum.getAgreementDialog(activity.packageName), false)
        dialog.onClick(R.id.tv_agree, onAgree)
        dialog.onClick(R.id.tv_disagree, onDisagree)
    }

    fun showWithdrawDialog(activity: Activity, onConfirm: () -> Unit) {
        val dialog = show(activity, DialogLayoutEnum.getWithdrawDialog(activity.packageName), true)
        dialog.onClick(R.id.tv_confirm, onConfirm)
        // The cancel button just closes the dialog.
        dialog.onClick(R.id.tv_cancel) {}
    }

    fun showLuckRuleDialog(activity: Activity) {
        // The rule dialog's only button closes it.
        show(activity, DialogLayoutEnum.getLuckRuleDialog(activity.packageName), true).onClick(R.id.tv_know) {}
    }
}
