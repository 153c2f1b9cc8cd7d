/*
 * Shows the user's early-rise or early-sleep clock-in card and lets them clock in when the slot is
 * open. Each onResume asks ClockInActivityPresenter for fresh ClockInInfo, and updateClockInView
 * redraws the screen from it. The card style follows the clock-in type. The button either offers
 * the coin reward or, when clock-in is not open, runs a once-per-second countdown that reloads the
 * info when it runs out. The timer fields are shared by the countdown, cancelTimers and onDestroy.
 * The presenter must exist before any click or load uses it, which is why onCreate creates it
 * first.
 */
package com.jalrarix.walke.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.jallenia.base.BaseActivity
import com.jallenia.presenter.ClockInActivityPresenter
import com.jalrarix.walke.MyApplication
import com.jalrarix.walke.R

import app.model.ClockInInfo
import app.ads2.UserInfoStore
import app.util2.ClickUtils
import app.util2.TierFeeCalculator
import app.common.tools.CalendarUtils

import java.util.Timer
import java.util.TimerTask

class ClockInActivity : BaseActivity() {
    /**
     * Null until the first load returns, so clicks and redraws do nothing before then.
     */
    private var clockInInfo: ClockInInfo? = null
    private var timer: Timer? = null
    private var countdownTask: TimerTask? = null
    private lateinit var presenter: ClockInActivityPresenter

    /**
     * Each part is zero-padded to two digits; for example, 3725 gives "01:02:05". Hours are not
     * capped, so 360000 gives "100:00:00".
     */
    private fun formatSeconds(seconds: Int): String {
        val hours = (seconds / 3600).toString()
        val minutes = ((seconds / 60) % 60).toString()
        val remainingSeconds = (seconds % 60).toString()

        val formattedTime = "${if (hours.length == 1) "0$hours" else hours}:" +
                "${if (minutes.length == 1) "0$minutes" else minutes}:" +
                "${if (remainingSeconds.length == 1) "0$remainingSeconds" else remainingSeconds}"

        return formattedTime
    }

    private fun initListeners() {
        val imgBack = findViewById<ImageView>(R.id.iv_back)
        ClickUtils.setSafeClickListener(imgBack) {
            finish()
        }

        val rlButton = findViewById<RelativeLayout>(R.id.rl_button)
        ClickUtils.setSafeClickListener(rlButton) {
            clockInInfo?.let {
                if (it.access == 1) {
                    // Only an open slot (access 1) triggers a clock-in; the presenter callback
                    // then reloads the info so the view shows the new state.
                    presenter.clockIn(this) {
                        loadClockInInfo()
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateClockInView() {
        clockInInfo?.let {
            findViewById<ScrollView>(R.id.rl_root).visibility = View.VISIBLE
            // Types other than 1 and 2 leave the card styling from the previous draw in place.
            when (it.currentClockInType) {
                2 -> {//早睡
                    // A nonzero isOvertime switches the card to the make-up variant with its later
                    // time window.
                    if (it.isOvertime == 0) {//未逾期
                        findViewById<TextView>(R.id.tv_title).text = "早睡打卡"
                        findViewById<TextView>(R.id.tv_clockin_time).text = "早睡打卡 20:00-23:00"
                    } else {
                        findViewById<TextView>(R.id.tv_title).text = "早睡补卡"
                        findViewById<TextView>(R.id.tv_clockin_time).text = "早睡补卡 23:00-06:00"
                    }
                    findViewById<ImageView>(R.id.iv_img).setImageResource(com.daily.walker.R.drawable.img_clockin_night)
                    findViewById<TextView>(R.id.tv_clockin_time).setTextColor(resources.getColor(com.daily.walker.R.color.cc3ccee))
                    findViewById<ScrollView>(R.id.rl_root).setBackgroundResource(com.daily.walker.R.color.c6786A6)
                    findViewById<RelativeLayout>(R.id.rl_night).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(R.id.rl_morning).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_des).text = "再忙也要记得早睡哦"
                    findViewById<RelativeLayout>(R.id.rl_center).setBackgroundResource(com.daily.walker.R.drawable.bg_clockin_center_night)
                    findViewById<ImageView>(R.id.iv_img_des).setImageResource(com.daily.walker.R.drawable.icon_clockin_goodnight)
                }
                1 -> {//早起
                    if (it.isOvertime == 0) {//未逾期
                        findViewById<TextView>(R.id.tv_title).text = "早起打卡"
                        findViewById<TextView>(R.id.tv_clockin_time).text = "早起打卡 06:00-09:00"
                    } else {
                        findViewById<TextView>(R.id.tv_title).text = "早起补卡"
                        findViewById<TextView>(R.id.tv_clockin_time).text = "早起补卡 09:00-20:00"
                    }
                    findViewById<ImageView>(R.id.iv_img).setImageResource(com.daily.walker.R.drawable.img_clockin_morning)
                    findViewById<TextView>(R.id.tv_clockin_time).setTextColor(
                        resources.getColor(
                            com.daily.walker.R.color.white
                        )
                    )
                    findViewById<ScrollView>(R.id.rl_root).setBackgroundResource(com.daily.walker.R.color.c9ED1DF)
                    findViewById<RelativeLayout>(R.id.rl_night).visibility = View.GONE
                    findViewById<RelativeLayout>(R.id.rl_morning).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_des).text = "真开心又在清晨遇见你"
                    findViewById<RelativeLayout>(R.id.rl_center).setBackgroundResource(com.daily.walker.R.drawable.bg_clockin_center_morning)
                    findViewById<ImageView>(R.id.iv_img_des).setImageResource(com.daily.walker.R.drawable.icon_clockin_goodmorning)
                }
            }

            findViewById<TextView>(R.id.tv_day).text = CalendarUtils.getDayOfMonth().toString()
            findViewById<TextView>(R.id.tv_ym).text = CalendarUtils.getYearMonth()


            findViewById<TextView>(R.id.tv_user_name).apply {
                text = UserInfoStore.getUserInfo(MyApplication.appContext!!).nickname
            }
            // VIP users see the extra double marker on the card.
            if (UserInfoStore.isVip(MyApplication.appContext!!)) {
                findViewById<ImageView>(R.id.iv_double).visibility = View.VISIBLE
            } else {
                findViewById<ImageView>(R.id.iv_double).visibility = View.GONE
            }
            if (it.access == 1) {
                findViewById<ImageView>(R.id.iv_trigonum).visibility = View.VISIBLE
                if (it.isOvertime == 0) {//未逾期
                    // The reward shown is computed by TierFeeCalculator from the user's gold, the
                    // user's rate and this slot's point.
                    findViewById<TextView>(R.id.tv_button_des).text =
                        "打卡+${
                            TierFeeCalculator.calculateTieredFee(
                                UserInfoStore.getUserInfo(MyApplication.appContext!!).gold,
                                UserInfoStore.getUserInfo(
                                    MyApplication.appContext!!
                                ).rate, it.point
                            )
                        }金币"

                } else {
                    findViewById<TextView>(R.id.tv_button_des).text =
                        "补卡+${
                            TierFeeCalculator.calculateTieredFee(
                                UserInfoStore.getUserInfo(MyApplication.appContext!!).gold,
                                UserInfoStore.getUserInfo(
                                    MyApplication.appContext!!
                                ).rate, it.point
                            )
                        }金币"
                }
            } else {
                findViewById<ImageView>(R.id.iv_trigonum).visibility = View.GONE
                // 先停掉上一次的倒计时，避免多个计时器同时运行
                cancelTimers()
                countdownTask = object : TimerTask() {
                    override fun run() {
                        // Timer runs the task on its own background thread, so the text change is
                        // posted to the view's UI thread.
                        findViewById<TextView>(R.id.tv_button_des).post {
                            // While the current card is early-sleep, the countdown names
                            // early-rise as the next slot; otherwise it names early-sleep.
                            if (it.currentClockInType == 2) {
                                findViewById<TextView>(R.id.tv_button_des).text =
                                    "距离早起打卡 ${formatSeconds(it.timeSlot)}"
                            } else {
                                findViewById<TextView>(R.id.tv_button_des).text =
                                    "距离早睡打卡 ${formatSeconds(it.timeSlot)}"
                            }
                            // The countdown decrements timeSlot on the shared clockInInfo. With
                            // timeSlot 2 the label shows 00:00:02, 00:00:01 and 00:00:00; on the
                            // next tick the value drops to -1, the timers stop and fresh info is
                            // loaded.
                            it.timeSlot = it.timeSlot.minus(1)
                            if (it.timeSlot < 0) {
                                cancelTimers()
                                loadClockInInfo()
                            }
                        }
                    }
                }
                timer = Timer()
                // A zero delay shows the first label at once, and then the task repeats every 1000
                // ms.
                timer?.schedule(countdownTask, 0, 1000)
            }
        }
    }


    /**
     * The fields are nulled so later calls do nothing. A cancelled Timer cannot be scheduled
     * again, so each countdown needs a new Timer.
     */
    private fun cancelTimers() {
        countdownTask?.cancel()
        timer?.cancel()
        countdownTask = null
        timer = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ClockInActivityPresenter(MyApplication.appContext!!)
        setContentView(com.daily.walker.R.layout.activity_clock_in)
        initListeners()

    }

    /**
     * Stops the countdown so no further ticks post text to this destroyed activity's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimers()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the card after returning to the screen.
        loadClockInInfo()
    }



    private fun loadClockInInfo() {
        // The callback stores the info before redrawing, because updateClockInView reads the field
        // rather than taking a parameter.
        presenter.getClockInInfo(this) {
            clockInInfo = it
            updateClockInView()
        }
    }
}
