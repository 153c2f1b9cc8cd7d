/*
 * Shows one full-width loading dialog with a message and keeps it in a single shared field so any
 * caller can close it later. showDialog acts as a toggle: with no dialog held it inflates the
 * layout, builds, shows and stores a new dialog; with one held it dismisses and forgets it and
 * returns null. dismissDialog closes the held dialog if it is showing and clears the field in
 * every case.
 */
package app.util2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.jallenia.biz.R

object LoadingDialogHelper {
    private var dialog: Dialog? = null

    /**
     * 显示加载弹窗
     */
    @SuppressLint("InflateParams")
    fun showDialog(context: Context?, message: String?): Dialog? {
        // A second call while a dialog is held closes it instead of showing another, so two calls
        // in a row leave no dialog on screen.
        if (dialog == null) {
            try {
                val v = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_loading1, null)
                val layout = v.findViewById<LinearLayout>(R.id.dialog_loading_view)
                val tipTextView = v.findViewById<TextView>(R.id.tipTextView)

                tipTextView.setText(message)


                // 创建自定义样式dialog
                val newDialog = Dialog(context!!, R.style.MyDialogStyle)
                newDialog.setCancelable(true)
                newDialog.setCanceledOnTouchOutside(false)
                newDialog.setContentView(
                    layout, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                val window = newDialog.window
                val lp = window?.attributes
                // Width fills the screen and height wraps the content; the edited attributes apply
                // once they are passed to setAttributes.
                lp?.width = WindowManager.LayoutParams.MATCH_PARENT //宽度

                lp?.height = WindowManager.LayoutParams.WRAP_CONTENT //高度

                window?.setGravity(Gravity.CENTER)
                window?.setAttributes(lp)
                window?.setWindowAnimations(R.style.PopWindowAnimStyle)
                newDialog.show()
                dialog = newDialog
                return newDialog

            } catch (e: Exception) {
                return null
            }
        } else {
            dialog?.dismiss()
            dialog = null
            return null
        }
    }

    /**
     * 关闭加载弹窗
     */
    fun dismissDialog() {
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
        // Cleared even when the dialog was not showing, so the next showDialog builds a fresh one
        // instead of toggling.
        dialog = null
    }
}
