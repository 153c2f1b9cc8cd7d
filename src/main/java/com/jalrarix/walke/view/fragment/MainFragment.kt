/*
 * Shows today's step count and a double-gold countdown on the walk tab. On create it binds to
 * StepService; once connected, a main-thread handler sends a request every second that carries a
 * reply messenger, and the arg1 of each reply is saved and then shown. The countdown starts from
 * the start button's callback or from a ValueInfo event, and a Timer ticks once per second,
 * posting each tick to the UI thread, where the remaining seconds drop by one and the text shows
 * mm:ss. onDestroy stops the request loop and the timer, unregisters from the event bus and
 * unbinds.
 */
package com.jalrarix.walke.view.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ad.callback.AdCallback
import app.ads2.UserInfoStore
import app.model.ValueInfo
import app.step.SpHelper
import app.util2.ClickUtils
import com.airbnb.lottie.LottieAnimationView
import com.daily.walker.R
import com.jallenia.presenter.MainFragmentPresenter
import com.jallenia.presenter.MyFragmentPresenter
import com.jallenia.util.BDAdUtil
import com.jallenia.view.weight.RunHalfViewGroup
import com.jalrarix.walke.MyApplication
import com.jalrarix.walke.base.BaseFragment
import com.jalrarix.walke.step.service.StepService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

/**
 * The walk tab: today's steps, read from StepService while bound, and the double-gold countdown.
 */
class MainFragment : BaseFragment() {
    lateinit var presenter: MainFragmentPresenter
    /**
     * Built on first access, which here is the start-button click.
     */
    private val doublePresenter by lazy { MyFragmentPresenter(requireContext()) }
    lateinit var lav_double_gold: LottieAnimationView
    /**
     * These views are set in onCreateView; the countdown tick writes them through safe calls,
     * while reading lav_double_gold before then throws.
     */
    var startDoubleText: View? = null
    var countdownText: TextView? = null
    /** Seconds left in double-gold mode. */
    var countdownSeconds = 0
    var refreshTimer: Timer? = null
    private var tvSteps: TextView? = null
    private val handler = Handler(Looper.getMainLooper())
    private var stepMessenger: Messenger? = null
    /**
     * Replies arrive on the main looper; arg1 is taken as today's step count and handed to
     * StepSaveAction.
     */
    private val replyMessenger = Messenger(Handler(Looper.getMainLooper()) { msg ->
        StepSaveAction(msg.arg1, this).invoke()
        true
    })

    /** Asks the service for today's steps every second while bound. */
    private val askSteps: Runnable = object : Runnable {
        override fun run() {
            // Each request carries replyMessenger so the service has somewhere to answer; while
            // stepMessenger is null nothing is sent, but the loop keeps rescheduling itself.
            stepMessenger?.send(Message.obtain().apply { replyTo = replyMessenger })
            handler.postDelayed(this, 1000)
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Calling run directly sends the first request at once and starts the one-second loop.
            stepMessenger = service?.let { Messenger(it) }
            askSteps.run()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Clearing the messenger pauses the requests without stopping the loop.
            stepMessenger = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = MainFragmentPresenter(requireContext(), this)
        // Registration lets onDoubleStarted receive ValueInfo events; onDestroy undoes it.
        EventBus.getDefault().register(this)
        // Binding starts the step sensors; they count while the app holds the binding.
        requireActivity().bindService(Intent(activity, StepService::class.java), connection, Context.BIND_AUTO_CREATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        tvSteps = view.findViewById(R.id.tv_today_steps)
        startDoubleText = view.findViewById(R.id.tv_start_double)
        lav_double_gold = view.findViewById(R.id.lav_double_gold)
        countdownText = view.findViewById(R.id.tv_double_countdown)
        setFl_ad_content(view.findViewById<RunHalfViewGroup>(R.id.fl_ad_content))
        // Shows the last stored count at once, before the first service reply arrives.
        refreshSteps(SpHelper.getStepCount(MyApplication.appContext))
        ClickUtils.setSafeClickListener(startDoubleText!!) {
            // The value passed to the first callback starts the countdown; the second callback
            // does nothing.
            doublePresenter.startDoubleMode(activity, { startCountdown(it) }, {})
        }
        presenter.loadAd(activity, 0, object : AdCallback {})
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing askSteps ends the request loop, which would otherwise keep reposting itself
        // after the fragment is gone.
        handler.removeCallbacks(askSteps)
        refreshTimer?.cancel()
        EventBus.getDefault().unregister(this)
        requireActivity().unbindService(connection)
    }

    fun refreshSteps(steps: Int) {
        tvSteps?.text = "今日步数${steps}步"
    }

    /** Double-gold mode was switched on with this many seconds left. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDoubleStarted(info: ValueInfo) {
        startCountdown(info.value)
    }

    private fun startCountdown(seconds: Int) {
        // The field is overwritten and the previous timer cancelled, so a second start, such as
        // 300 arriving while 125 remain, replaces the running countdown instead of adding a second
        // ticker.
        countdownSeconds = seconds
        refreshTimer?.cancel()
        // The first tick runs at once with no delay, so 60 seconds shows "00:59" straight away.
        refreshTimer = Timer().apply { schedule(CountdownTask(this@MainFragment), 0, 1000) }
    }

    /** Counts the double-gold countdown down on the UI thread and resets it when it ends. */
    class CountdownTask(
        private val fragment: MainFragment
    ) : TimerTask() {
        override fun run() {
            // Views cannot be touched from the timer thread, so each tick is posted to the UI
            // thread; with no activity attached the tick is skipped and the count stays the same.
            fragment.activity?.runOnUiThread {
                updateCountdown(
                    fragment,
                    this@CountdownTask
                )
            }
        }

        companion object {
            /**
             * countdownSeconds holds the remaining seconds. Each tick removes one and shows mm:ss,
             * so 125 becomes 124 and shows "02:04".
             */
            private fun updateCountdown(fragment: MainFragment, task: CountdownTask) {
                fragment.startDoubleText?.visibility = View.GONE
                fragment.lav_double_gold.visibility = View.VISIBLE
                if (fragment.countdownSeconds > 0) {
                    fragment.countdownSeconds--
                    val minutes: String = (fragment.countdownSeconds / 60).toString()
                    val seconds: String = (fragment.countdownSeconds % 60).toString()
                    val m: String = if (minutes.length == 1) "0$minutes" else minutes
                    val s: String = if (seconds.length == 1) "0$seconds" else seconds
                    fragment.countdownText?.text = "$m:$s"
                    if (fragment.countdownText?.visibility != View.VISIBLE) {
                        fragment.countdownText?.visibility = View.VISIBLE
                    }
                } else {
                    // At zero, this restores the start text, clears the countdown, and saves the
                    // mode as off in the stored user info. It then stops both the refresh timer
                    // and this task, so no more ticks run.
                    fragment.startDoubleText?.visibility = View.VISIBLE
                    fragment.lav_double_gold.visibility = View.VISIBLE
                    fragment.countdownText?.text = ""
                    UserInfoStore.getUserInfo(MyApplication.appContext!!).startDoublePoint = 0
                    UserInfoStore.saveUserInfo(
                        MyApplication.appContext!!,
                        UserInfoStore.getUserInfo(MyApplication.appContext!!)
                    )
                    fragment.refreshTimer?.cancel()
                    task.cancel()
                }
            }
        }
    }

    /**
     * Ad listener for one frame slot: a failed load hides the layout and requests that index
     * again, a click requests a new ad for the same index, and a successful load shows the layout.
     */
    class FrameAdListener(
        private val layout: FrameLayout,
        private val fragment: MainFragment,
        private val index: Int,
        private val callback: AdCallback
    ) : BDAdUtil.LoadListener {
        override fun onLoadFailed() {
            layout.visibility = View.GONE
            fragment.presenter.loadAd(fragment.activity, index, callback)
        }

        override fun onAdClicked() {
            fragment.presenter.loadAd(fragment.activity, index, callback)
        }

        override fun success() {
            layout.visibility = View.VISIBLE
        }
    }

    object NoOpClickListener : (View) -> Unit {
        override fun invoke(view: View) {
            // Do nothing
        }
    }

    class StepSaveAction(
        private val todayStepNumber: Int,
        private val fragment: MainFragment
    ) : Function0<Unit> {
        /**
         * Saves the count, then refreshes from the stored value rather than from the argument.
         */
        override fun invoke() {
            SpHelper.setStepCount(MyApplication.appContext, todayStepNumber)
            fragment.refreshSteps(SpHelper.getStepCount(MyApplication.appContext))
        }
    }
}
