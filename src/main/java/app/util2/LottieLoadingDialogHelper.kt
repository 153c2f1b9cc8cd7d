/*
 * Shows a loading dialog with a looping animation and a message, holding at most one dialog in a
 * shared field. showLottieDialog builds and shows a dialog only when none is held; otherwise it
 * returns null and leaves the current one alone. The field is cleared by dismissDialog or when the
 * user cancels with the back key, and a later call then builds a new dialog. dismissDialog only
 * logs a failure to dismiss and still clears the field.
 */
package app.util2

import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.jallenia.biz.R

object LottieLoadingDialogHelper {
    private var dialog: Dialog? = null
    fun showLottieDialog(context: Context?, message: String?): Dialog? {

        if (dialog == null) {
            try {
                val v = LayoutInflater.from(context).inflate(R.layout.dialog_loading2, null)
                val layout = v.findViewById<LinearLayout>(
                    R.id.dialog_loading_view
                )
                val tipTextView = v.findViewById<TextView>(R.id.tipTextView)
                // The animation is loaded from an asset file, loops without end, renders on a
                // hardware layer and starts playing before the dialog is shown.
                var ivTurn = v.findViewById<LottieAnimationView>(R.id.iv_turn)
                ivTurn.setAnimation("loading1.json")
                ivTurn.repeatCount = LottieDrawable.INFINITE
                ivTurn.renderMode = RenderMode.AUTOMATIC
                ivTurn.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                ivTurn.playAnimation()
                tipTextView.setText(message)

                // 创建自定义样式dialog
                val newDialog = Dialog(context!!, R.style.MyLoadingDialogStyle)
                // A back-key cancel clears the reference too, so the next show builds a new dialog.
                newDialog.setCancelable(true)
                newDialog.setOnCancelListener { dialog = null }
                newDialog.setCanceledOnTouchOutside(false)
                newDialog.setContentView(
                    layout, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                val window = newDialog.window
                val lp = window?.attributes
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
        }
        // Reached when a dialog is already held; the caller gets null, not the existing dialog.
        return null
    }

    /**
     * 关闭加载弹窗
     */
    fun dismissDialog() {
        // If dismiss throws, the error is only logged, and the finally still clears the field so a
        // later show is not blocked.
        try {
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        } catch (e: Exception) {
            Log.e("dialog_error", e.toString())
        } finally {
            dialog = null
        }
    }
}
