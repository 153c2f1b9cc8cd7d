/*
 * Shows a withdraw screen with six selectable amounts, the user's money and gold balances, a line
 * of random notices and, when ads are enabled, an ad area. onCreate and every refresh run
 * loadAmounts, bindViews and refreshTexts in that order: the amount list must exist before items
 * are drawn, and views must be bound before texts are set. selectedIndex is shared between item
 * clicks and the withdraw button. onResume starts a one-second countdown that swaps the countdown
 * label and the withdraw button, and onPause cancels it. The token saved at onStop is compared in
 * onResume to decide whether to rebuild the screen.
 */
package com.jalrarix.walke.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ads2.InterstitialAdManager
import app.ads2.UserInfoStore
import app.core.presenter.WithdrawPresenter
import app.util2.ClickUtils
import app.util2.MaskedPhoneGenerator
import app.util2.ToastUtils
import app.lib.common.helper.WithdrawCountdown
import app.lib.common.stats.EventTracker
import com.jallenia.base.BaseActivity
import com.jallenia.util.DialogHelper
import common.dialog.DialogUtils
import com.jalrarix.walke.MyApplication
import com.jalrarix.walke.view.weight.MyTextView
import com.daily.walker.R
import java.text.DecimalFormat
import java.util.Random
import java.util.Timer
import java.util.TimerTask

class WithDrawActivity : BaseActivity() {

    private lateinit var presenter: WithdrawPresenter
    private lateinit var iv_back: ImageView
    private lateinit var tv_withdraw_notify: MyTextView
    private lateinit var tv_withdraw_money: TextView
    private lateinit var tv_withdraw_gold: TextView
    private lateinit var tv_need_gold: TextView
    private lateinit var tv_withdraw_button: TextView
    private lateinit var tv_countdown_button: TextView
    private lateinit var rl_notice: RelativeLayout
    private var ll_ad_content: LinearLayout? = null

    private val views: ArrayList<View> = ArrayList()

    private var dataList: ArrayList<Float> = ArrayList()

    private var notifyMessage = ""
    private var savedToken = ""
    private var selectedIndex = 0



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw)

        loadAmounts()
        bindViews()
        refreshTexts()

        // Kept so onResume can tell whether the token changed while the screen was hidden.
        savedToken = UserInfoStore.getToken(MyApplication.appContext!!)

        // The presenter is used only by withdraw button clicks, which cannot happen before
        // onCreate finishes.
        presenter = WithdrawPresenter(MyApplication.appContext!!)
    }

    /** 绑定所有 UI 控件 */
    private fun bindViews() {
        iv_back = findViewById(R.id.iv_back)
        ClickUtils.setSafeClickListener(iv_back) { finish() }

        tv_withdraw_notify = findViewById(R.id.tv_withdraw_notify)
        tv_withdraw_money = findViewById(R.id.tv_withdraw_money)
        tv_withdraw_gold = findViewById(R.id.tv_withdraw_gold)
        tv_need_gold = findViewById(R.id.tv_need_gold)

        tv_withdraw_button = findViewById(R.id.tv_withdraw_button)
        tv_countdown_button = findViewById(R.id.tv_countdown_button)

        rl_notice = findViewById(R.id.rl_notice)
        ll_ad_content = findViewById(R.id.ll_ad_content)

        ClickUtils.setSafeClickListener(tv_withdraw_button) {
            // Only the 0.3 entry can go further, and it appears only in the non-vip list. Every
            // other selection falls through to the insufficient-gold toast below.
            if (dataList[selectedIndex] == 0.3f) {
                // 3000 gold matches the requirement shown in tv_need_gold for 0.3 (0.3 × 10000).
                if (UserInfoStore.getUserInfo(MyApplication.appContext!!).gold >= 3000 && UserInfoStore.getUserInfo(MyApplication.appContext!!).vip != 1) {
                    if (UserInfoStore.getUserInfo(MyApplication.appContext!!).adUnlocked != 1) {
                        // Without adUnlocked == 1, only this dialog is shown. Its first callback
                        // records the withdraw event, the trailing one does nothing, and no
                        // withdraw call is made on this path.
                        DialogUtils.showDialog(this,"","","", "", {
                            trackWithdrawEvent()
                        }) {}
                        return@setSafeClickListener
                    }else{
                        // With ads disabled, the withdraw runs directly, and its completion
                        // rebuilds amounts, views and texts in the same order as onCreate.
                        if (!InterstitialAdManager.isAdEnabled(MyApplication.appContext!!)){
                            presenter.withdraw(this){
                                loadAmounts()
                                bindViews()
                                refreshTexts()
                            }
                        }else{
                            // With ads enabled, the withdraw runs only after the dialog callback
                            // and then the reward video callback.
                            DialogHelper.showWithdrawDialog(this, {
                                showRewardVideoAd{
                                    presenter.withdraw(this){
                                        loadAmounts()
                                        bindViews()
                                        refreshTexts()
                                    }
                                }
                            })
                        }
                    }
                    return@setSafeClickListener
                }
            }
            // Reached for any non-0.3 selection, or for 0.3 when gold is below 3000 or vip equals
            // 1.
            ToastUtils.showToast(MyApplication.appContext!!, "所需金币不足")
        }

        // 收集 item 容器
        views.add(findViewById(R.id.item1))
        // Index i of views pairs with dataList[i] in refreshItems, so the six items must be added
        // in this order to match the six amounts.
        views.add(findViewById(R.id.item2))
        views.add(findViewById(R.id.item3))
        views.add(findViewById(R.id.item4))
        views.add(findViewById(R.id.item5))
        views.add(findViewById(R.id.item6))

        // The ad container and the notice row are shown or hidden together.
        if (InterstitialAdManager.isAdEnabled(MyApplication.appContext!!)){
            ll_ad_content!!.visibility = View.VISIBLE
            rl_notice.visibility = View.VISIBLE
            showAdInContainer(ll_ad_content)
        }else{
            ll_ad_content!!.visibility = View.GONE
            rl_notice.visibility = View.GONE
        }
    }

    /** 构建最终展示的通知文字 */
    private fun buildNoticeText(): String {
        val stringBuffer = StringBuffer()
        // The range 0..20 is inclusive, giving 21 notices joined by a seven-space gap, with no gap
        // after the last one (i == 20).
        for (i in 0..20) {
            stringBuffer.append(buildRandomNotice())

            if (i != 20) {
                stringBuffer.append("       ")
            }
        }
        return stringBuffer.toString()
    }

    /** 随机生成一条通知 */
    private fun buildRandomNotice(): String {
        // nextInt(12) yields 0 to 11, so the prefix is 1 to 12, followed by a masked number.
        val user = "${Random().nextInt(12) + 1}${MaskedPhoneGenerator.generateMaskedNumber()}"

        return user
    }

    /** 加载提现金额列表 */
    private fun loadAmounts() {
        // vip users get six whole amounts. Others get 0.3 first, so the default selectedIndex 0
        // points at 0.3 for them.
        dataList = if(UserInfoStore.getUserInfo(MyApplication.appContext!!).vip == 1){
            arrayListOf(
                100f, 200f, 300f, 400f, 500f, 600f
            )
        } else {
            arrayListOf(
                0.3f, 100f, 200f, 300f, 400f, 500f
            )
        }


        // Each load rebuilds the notice text with new random entries.
        notifyMessage = buildNoticeText()
    }

    private lateinit var countdownTimer: Timer
    /**
     * Seconds left. startCountdown sets it and CountdownTask lowers it once per tick.
     */
    private var countdownTime = 0L

    /** 开始倒计时 */
    private fun startCountdown() {
        // A fresh Timer and task are created on each call because onPause cancels both, and a
        // cancelled java.util Timer or TimerTask cannot be scheduled again.
        countdownTimer = Timer()

        countdownTimerTask = CountdownTask()
        if(UserInfoStore.getUserInfo(MyApplication.appContext!!).vip == 0){
            if(!WithdrawCountdown.isFinished()){
                // Milliseconds are truncated to whole seconds (90500 ms gives 90). The task then
                // runs at once and every 1000 ms after.
                countdownTime = (((WithdrawCountdown.remainingMillis()) / 1000))
                countdownTimer.schedule(countdownTimerTask,0,1000)
            }else{
                tv_countdown_button.visibility = View.GONE
                tv_withdraw_button.visibility = View.VISIBLE
            }
        }else{
            // vip users never see the countdown.
            tv_countdown_button.visibility = View.GONE
            tv_withdraw_button.visibility = View.VISIBLE
    }
    }

    private lateinit var countdownTimerTask: TimerTask

    /** 埋点 */
    private fun trackWithdrawEvent() {
        EventTracker().track("withdraw")
    }

    /**
     * 每秒执行一次的倒计时任务更新UI。
     */
    private inner class CountdownTask : TimerTask() {
        override fun run() {
            runOnUiThread {
                // Example: countdownTime 125 gives minute 2 and second 5, each padded to two
                // digits, so the label reads "02:05".
                if (countdownTime > 0) {
                    val strMinute = (countdownTime / 60).toString()
                    val strSecond = (countdownTime % 60).toString()
                    var time = if (strMinute.length == 1) {
                        "0$strMinute"
                    } else {
                        strMinute
                    }

                    time = "$time:${
                        if (strSecond.length == 1) {
                            "0$strSecond"
                        } else {
                            strSecond
                        }
                    }"

                    time += ""


                    tv_countdown_button.text = time
                    tv_countdown_button.visibility = View.VISIBLE
                    tv_withdraw_button.visibility = View.GONE
                } else {
                    tv_countdown_button.visibility = View.GONE
                    tv_withdraw_button.visibility = View.VISIBLE
                    // At zero, both the task and its Timer stop, so the withdraw button is shown
                    // once and no further ticks run.
                    cancel()
                    countdownTimer.cancel()
                }
                // Runs after either branch, so the value drops once more after the final tick.
                countdownTime--
            }
        }

    }

    @SuppressLint("")
    private fun refreshTexts() {
        tv_withdraw_notify.text = notifyMessage
        tv_withdraw_money.text = UserInfoStore.getUserInfo(MyApplication.appContext!!).money.toString()
        tv_withdraw_gold.text = UserInfoStore.getUserInfo(MyApplication.appContext!!).gold.toString()
        refreshItems()
    }

    private fun refreshItems() {
        // Each pass sets the text, selection state and click listener for one item. A click stores
        // its index and redraws all items, so only the clicked item shows as selected.
        for (index in dataList.indices) {
            val data = dataList[index]

            val container = views[index]
            val root = container.findViewById<RelativeLayout>(R.id.rl_root)
            val check = container.findViewById<ImageView>(R.id.iv_check)
            val txt = container.findViewById<TextView>(R.id.tv_money)

            txt.text = "" + data


            if (selectedIndex == index) {
                check.visibility = View.VISIBLE
                txt.isSelected = true
                root.isSelected = true
                // The 0.3 entry uses its own check icon when selected.
                if (data == 0.3f) {
                    check.setImageResource(R.drawable.icon_withdraw_xinren_red)
                } else {
                    check.setImageResource(R.drawable.icom_withdraw_check)
                }
            } else {
                txt.isSelected = false
                root.isSelected = false
                check.visibility = View.GONE
            }
            // Required gold is the selected amount times 10000 with thousands grouping, so 0.3
            // gives "3,000" and 100 gives "1,000,000". Every pass writes the same value.
            tv_need_gold.text = DecimalFormat("#,###").format(dataList[selectedIndex] * 10000)
            ClickUtils.setSafeClickListener(container) {
                selectedIndex = index
                refreshItems()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Both are stopped here because onResume creates new ones. The lateinit fields are set
        // because onResume runs before onPause.
        countdownTimer.cancel()
        countdownTimerTask.cancel()
    }

    override fun onStop() {
        super.onStop()

        // Saved so onResume can compare it against the current token.
        savedToken = UserInfoStore.getToken(MyApplication.appContext!!)
    }

    override fun onResume() {
        super.onResume()

        startCountdown()

        // A changed token triggers a full rebuild of amounts, views and texts.
        if (UserInfoStore.getToken(MyApplication.appContext!!) != savedToken){
            loadAmounts()
            bindViews()
            refreshTexts()
        }

        savedToken = UserInfoStore.getToken(MyApplication.appContext!!)
    }
}
