/*
 * Holds the context that every presenter's requests and saved values use; subclasses add their own
 * API objects beside it.
 */
package com.jallenia.presenter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.model.SignInInfo
import app.reward.api.DoublePointApi
import app.reward.api.EarnGoldApi

/** Base of the presenters: the context they work in and the API wrapper their requests go through. */
open class BasePresenter(val context: Context) {
    fun apiService(): DoublePointApi = DoublePointApi(context)

    /** The earn page (sport tasks and their URLs), which the luck and earn tabs both load. */
    fun getSignInInfo(activity: FragmentActivity?, callback: (SignInInfo) -> Unit) {
        // Sends empty parameters; a failed request only shows a toast, and callback is not called.
        EarnGoldApi(context).getEarnGoldInfo(HashMap()).answer(context, onOk = callback)
    }
}
