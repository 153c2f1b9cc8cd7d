/*
 * Builds the earn tab's task rows from sign-in info that arrives two ways: its own request when
 * the view is created, and an EventBus event from the luck tab. Both go through showTasks. The
 * EventBus registration spans onCreate to onDestroy.
 */
package com.jalrarix.walke.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.model.SignInHolder
import app.model.SignInInfo
import app.util2.ClickUtils
import com.daily.walker.R
import com.jallenia.presenter.EarnFragmentPresenter
import com.jalrarix.walke.MyApplication
import com.jalrarix.walke.base.BaseFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.internal.Ref

/** The earn tab: one row per sport task; its task requests go through presenter. */
class EarnFragment : BaseFragment() {
    /**
     * MyApplication.appContext must be set before this fragment is created.
     */
    val presenter = EarnFragmentPresenter(MyApplication.appContext!!)
    private var taskList: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_earn, container, false)
        taskList = view.findViewById(R.id.ll_sport_tasks)
        presenter.getSignInInfo(activity) { showTasks(it) }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** The luck tab posts the earn info it loaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignIn(holder: SignInHolder) {
        holder.signIn?.let { showTasks(it) }
    }

    private fun showTasks(info: SignInInfo) {
        // Info that arrives before the view exists is dropped.
        val list = taskList ?: return
        // All rows share these two holders, so every click listener sees the same start and
        // receive URLs.
        val startUrl = Ref.ObjectRef<String>().apply { element = info.startUrl }
        val receiveUrl = Ref.ObjectRef<String>().apply { element = info.receiveUrl }
        // Old rows are cleared so a second load does not add duplicates.
        list.removeAllViews()
        // A null task list gives an empty tab.
        for (task in info.sportsClockIn.orEmpty()) {
            val row = layoutInflater.inflate(R.layout.item_sport_task, list, false)
            row.findViewById<TextView>(R.id.tv_task_title).text = task.title
            // A task worth 50 shows +50金币.
            row.findViewById<TextView>(R.id.tv_task_point).text = "+${task.point}金币"
            ClickUtils.setSafeClickListener(row, SportTaskItemClickListener(task, this, startUrl, receiveUrl))
            list.addView(row)
        }
    }

    /** Scrolls the tab to its end once it is laid out. */
    fun scheduleScrollToBottom() {
        val scrollView = view as? ScrollView ?: return
        // post waits until pending layout is done, so fullScroll sees the real content height; a
        // root that is not a ScrollView is left alone.
        scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
    }
}
