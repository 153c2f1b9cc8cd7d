/*
 * Wraps a system AlertDialog with two buttons; each closes the dialog and then runs its callback.
 */
package common.dialog

import android.app.Activity
import android.app.AlertDialog

/** A confirm dialog: title, message and the two button words (empty ones get 确定/取消). */
object DialogUtils {
    @JvmStatic
    fun showDialog(
        activity: Activity, title: String, message: String, confirm: String, cancel: String,
        onConfirm: () -> Unit, onCancel: () -> Unit
    ) {
        // Title and message get no defaults, unlike the buttons.
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(confirm.ifEmpty { "确定" }) { _, _ -> onConfirm() }
            .setNegativeButton(cancel.ifEmpty { "取消" }) { _, _ -> onCancel() }
            .show()
    }
}
