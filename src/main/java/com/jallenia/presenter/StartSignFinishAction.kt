/*
 * Callable action that finishes the given activity; it is the disagree handler passed to the
 * policy dialog.
 */
package com.jallenia.presenter

import android.app.Activity
import com.jallenia.base.BaseActivity

/**
 * 隐私协议拒绝动作
 */
class StartSignFinishAction(private val activity: Activity) : () -> Unit {
    override operator fun invoke() {
        (activity as BaseActivity).finish()
    }
}
