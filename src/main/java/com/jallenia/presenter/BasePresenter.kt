package com.jallenia.presenter

import android.content.Context
import app.reward.api.DoublePointApi

/** Base of the presenters: the context they work in and the API wrapper their requests go through. */
open class BasePresenter(val context: Context) {
    fun apiService(): DoublePointApi = DoublePointApi(context)
}
