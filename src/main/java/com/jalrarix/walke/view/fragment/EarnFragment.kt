package com.jalrarix.walke.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.daily.walker.R
import com.jallenia.presenter.EarnFragmentPresenter
import com.jalrarix.walke.MyApplication
import com.jalrarix.walke.base.BaseFragment

/** The earn tab: its task requests go through presenter. */
class EarnFragment : BaseFragment() {
    val presenter = EarnFragmentPresenter(MyApplication.appContext!!)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_earn, container, false)

    /** Scrolls the tab to its end once it is laid out. */
    fun scheduleScrollToBottom() {
        val scrollView = view as? ScrollView ?: return
        scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
    }
}
