/*
 * Drives an eight-cell prize wheel: it loads the user's draw state through the presenter, shows
 * remaining chances, fragment progress out of 100 and a label for each cell, and runs a draw with
 * a moving highlight. A tap on the centre cell asks the presenter for a reward and lowers the
 * local counters. The highlight is then animated to the rewarded cell, and after an optional
 * interstitial the reward is claimed and the screen redrawn. With no draws left, the same tap
 * either shows a rewarded video that grants one draw or is ignored while a Timer-driven countdown
 * runs timeSlot down. Reloads depend on changes in the stored token (onResume) and profile
 * snapshot (setUserVisibleHint), and the native ad in ll_ad_content is re-requested on a 30-second
 * throttle.
 */
package com.jalrarix.walke.view.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bytedance.msdk.api.nativeAd.TTNativeAd
import com.jallenia.biz.bean.AppConfig.TurntableDrawParams
import com.jallenia.presenter.LuckFragmentPresenter
import com.jallenia.util.DialogHelper
import com.jalrarix.walke.MyApplication
import com.jalrarix.walke.base.BaseFragment
import com.jalrarix.walke.view.activity.MainActivity
import com.jalrarix.walke.view.weight.MyTextView
import com.daily.walker.R

import app.ads.ShowThrottle
import app.ads.listener.NativeAdListener
import app.ads2.InterstitialAdManager
import app.ads2.UserInfoStore
import app.model.MobileFragmentInfo
import app.model.SignInHolder
import app.net.AppConfig2
import app.profile.ProfileStore
import app.util2.ClickUtils
import app.util2.MaskedPhoneGenerator
import app.util2.TierFeeCalculator
import app.util2.ToastUtils
import app.util2.ViewAnimations
import app.util2.ViewVisibilityUtils

import java.util.Random
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus

/**
 * 幸运转盘
 */
class LuckFragment : BaseFragment() {

    /**
     * Shows either the remaining count, an out-of-chances message, a get-chances prompt or the
     * mm:ss countdown.
     */
    private lateinit var luckNumText: TextView
    /**
     * Eight prize entries parsed in onCreate; entry i labels luckViews[i] and also feeds the
     * marquee.
     */
    private var drawParams: List<TurntableDrawParams>? = null
    private lateinit var luckPeopleText: MyTextView
    private var rootView: View? = null
    /**
     * Prize cells in wheel order, so reward.index, drawParams and this list share one index.
     */
    private var luckViews = ArrayList<View>()
    /**
     * Cell whose overlay is visible: set from the reward before a spin, then rewritten by the
     * animator on every frame.
     */
    private var selectedIndex = 0
    /**
     * Cell the next spin starts from, so a new spin continues from where the last one stopped.
     */
    private var startIndex = 0
    private lateinit var luckButton: View
    private lateinit var ruleIcon: ImageView
    private lateinit var progressText: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var presenter: LuckFragmentPresenter
    /**
     * True from the draw request until the reward is claimed or the request fails; further taps
     * are ignored meanwhile.
     */
    private var drawing = false
    /**
     * Null until the first load; most members dereference it with !! and assume a load has
     * finished.
     */
    private var luckData: MobileFragmentInfo? = null
    /**
     * Created by startCountdown and cancelled by stopCountdown and refreshState, so at most one
     * timer is kept.
     */
    private var countdownTimer: Timer? = null
    private var countdownTask: TimerTask? = null
    private var marqueeText = ""
    /**
     * Token seen at the last resume or stop; onResume reloads only when the current token differs.
     */
    private var lastToken = ""
    /**
     * Set at the end of onViewCreated so setUserVisibleHint leaves views and presenter alone until
     * they exist.
     */
    private var initialized = false
    private var adRequested = false          // 跟踪广告是否已初始化
    /**
     * Profile snapshot last seen; a change triggers the full reload in setUserVisibleHint.
     */
    private var lastSnapshot: String? = ""
    private var lastAdTime: Long = 0        // 上次广告加载时间
    private lateinit var exchangeText: TextView
    /**
     * Baseline for counting used draws: once initialChances - todayLeftNumber exceeds 3 and
     * timeSlot is positive, the no-chances state becomes a countdown.
     */
    private var initialChances: Int = 10
    /**
     * Full laps added before landing on the target cell.
     */
    private val spinLaps = 3  // 转3圈
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root view is inflated once and kept, so view state survives the view being
        // recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_lucky, null)
        }
        var parent=rootView?.parent
        // A view can have only one parent, so the kept root is detached from its former container
        // before being returned for reattachment.
        if (parent != null) {
            (parent as ViewGroup).removeView(rootView)
        }
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val jsonString: String? =
            "[{\"type\":1,\"number\":1000,\"weight\":0.3,\"twoWeight\":0.96},{\"type\":2,\"number\":1,\"weight\":0.3,\"twoWeight\":0},{\"type\":1,\"number\":2000,\"weight\":0.1,\"twoWeight\":0.02},{\"type\":2,\"number\":2,\"weight\":0.15,\"twoWeight\":0},{\"type\":1,\"number\":3000,\"weight\":0.05,\"twoWeight\":0.015},{\"type\":2,\"number\":5,\"weight\":0.05,\"twoWeight\":0},{\"type\":1,\"number\":4000,\"weight\":0.03,\"twoWeight\":0.01},{\"type\":2,\"number\":10,\"weight\":0.02,\"twoWeight\":0}]"
        // Eight entries; type 2 entries are shown as fragment prizes, all others as gold.
        drawParams =
            JSON.parseArray(jsonString, TurntableDrawParams::class.java)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before the marquee and listeners use them; initialized is set last.
        bindViews(view)
        buildMarquee()
        bindMarquee()
        initListeners()
        presenter = LuckFragmentPresenter(MyApplication.appContext!!)
        initialized = true
        // Baselines for onResume and setUserVisibleHint. A page not yet visible loads on its
        // visibility hint, so its first onResume does not; one already visible gets no later hint,
        // so its first onResume loads.
        lastToken = if (userVisibleHint) "" else UserInfoStore.getToken(MyApplication.appContext!!)
        lastSnapshot = ProfileStore.getSnapshot()
    }


    override fun onResume() {
        super.onResume()
        // Reloads only when the token changed since the last resume or stop.
        if (UserInfoStore.getToken(MyApplication.appContext!!) != lastToken) {
            presenter.loadLuckInfo(activity) { data ->
                luckData = data
                refreshState()
                refreshPrizeItems()
            }
        }
        lastToken = UserInfoStore.getToken(MyApplication.appContext!!)
    }

    override fun onStop() {
        super.onStop()

        // Recording the token here means a return without a login change skips the reload in
        // onResume.
        lastToken = UserInfoStore.getToken(MyApplication.appContext!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer so its ticks do not outlive the fragment.
        stopCountdown()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hints that arrive before onViewCreated are ignored.
        if (isVisibleToUser && initialized) {
            // 状态改变后刷新
            if (lastSnapshot != ProfileStore.getSnapshot()) {
                // 重置广告状态并重新加载
                adRequested = false
                loadAd()
                presenter.loadLuckInfo(activity) { data ->
                    luckData = data
                    refreshState()
                    refreshPrizeItems()
                }
                // The sign-in data is published on the event bus wrapped in a SignInHolder for
                // other subscribers.
                presenter.getSignInInfo(activity) { signIn ->
                    val h = SignInHolder()
                    h.signIn = signIn
                    EventBus.getDefault().post(h)
                }
                // Display throttling starts over after a profile change.
                ShowThrottle.reset()
            } else {
                loadAd()
                // With data loaded and no countdown running, the reload is skipped; null data or a
                // running countdown falls through so timeSlot is fetched fresh.
                luckData?.let { data ->
                    if (data.timeSlot <= 0) {
                        // 没有倒计时，不刷新
                        lastSnapshot = ProfileStore.getSnapshot()
                        return
                    }
                }
                presenter.loadLuckInfo(activity) { data ->
                    luckData = data
                    refreshState()
                    refreshPrizeItems()
                }
            }
        }
        // Baseline for the next visibility hint.
        lastSnapshot = ProfileStore.getSnapshot()
    }

    private fun bindViews(view: View) {
        val scrollView: ScrollView = view.findViewById(R.id.scrollView)

        luckPeopleText = view.findViewById(R.id.tv_luck_people)

        ruleIcon = view.findViewById(R.id.iv_rule)

        progressText = view.findViewById(R.id.tv_progress)

        progressBar = view.findViewById(R.id.pb_motion_process)

        // 设置兑换按钮: 碎片不足提示
        exchangeText = view.findViewById(R.id.tv_duihuan)
        exchangeText.setOnClickListener { onExchangeClick(it) }
        luckNumText = view.findViewById(R.id.tv_surplus_des)

        // Cleared first so a repeated bind on the kept root view does not append the cells twice.
        luckViews.clear()
        luckViews.add(view.findViewById(R.id.rl_item0))
        luckViews.add(view.findViewById(R.id.rl_item1))
        luckViews.add(view.findViewById(R.id.rl_item2))
        luckViews.add(view.findViewById(R.id.rl_item3))
        luckViews.add(view.findViewById(R.id.rl_item4))
        luckViews.add(view.findViewById(R.id.rl_item5))
        luckViews.add(view.findViewById(R.id.rl_item6))
        luckViews.add(view.findViewById(R.id.rl_item7))
        // The centre cell is the draw button, not a prize cell.
        luckButton = view.findViewById(R.id.rl_item8)
        ll_ad_content = view.findViewById<LinearLayout>(R.id.ll_ad_content)
    }

    private fun initListeners() {
        // Guards run in order: no data, then no draws today, then a draw already in progress.
        ClickUtils.setSafeClickListener(luckButton) {
            if (luckData == null) {
                ToastUtils.showToast(MyApplication.appContext!!, AppConfig2.networkErrorMessage)
                return@setSafeClickListener
            }
            if (luckData!!.todayLeftNumber <= 0) {
                ToastUtils.showToast(MyApplication.appContext!!, "次数已用完")
                return@setSafeClickListener
            }
            if (drawing) return@setSafeClickListener
            // A stored draw is spent directly; otherwise a draw must be earned through a video
            // unless the countdown condition holds.
            if (luckData!!.remainNumber > 0) {
                drawing = true
                presenter.draw(activity, { reward ->
                    selectedIndex = reward.index
                    // Counters are lowered locally so the screen is right without a reload; the
                    // two checks below keep them from going below 0.
                    luckData!!.todayLeftNumber--
                    luckData!!.remainNumber--
                    luckData!!.timeSlot = reward.timeSlot
                    luckData!!.mobileFragment = reward.mobileFragment

                    // 防止负数
                    if (luckData!!.todayLeftNumber < 0) luckData!!.todayLeftNumber = 0
                    if (luckData!!.remainNumber < 0) luckData!!.remainNumber = 0

                    // The spin starts only once the reward index is known, because startSpin reads
                    // selectedIndex as its target.
                    startSpin {
                        // 转盘动画结束后显示插屏广告
                        if (InterstitialAdManager.isAdEnabled(MyApplication.appContext!!)) {
                            // 转盘结束后显示插屏广告，只有广告关闭后才调用领取奖励接口
                            (activity as MainActivity).showInterstitialAd(false) {
                                // 广告关闭后调用领取奖励接口
                                drawing = false
                                // Claimed only after the interstitial closes; drawing was reset
                                // just before, so a new tap is accepted while the claim is
                                // pending.
                                presenter.receiveReward(
                                    activity,
                                    reward.receivePoint,
                                    reward.point,
                                    reward.money.toFloat(),
                                    reward.receiveMobileFragment,
                                    {
                                        refreshState()
                                        refreshPrizeItems()
                                    })
                            }
                        } else {
                            // 没有广告时直接领取奖励
                            drawing = false
                            // Same claim without an ad; the callback redraws the state and the
                            // cells.
                            presenter.receiveReward(
                                activity,
                                reward.receivePoint,
                                reward.point,
                                reward.money.toFloat(),
                                reward.receiveMobileFragment,
                                {
                            refreshState()
                            refreshPrizeItems()
                        })
                    }

                    }
                }, {
                    // onFail
                    drawing = false
                })
            } else {
                // remainNumber <= 0
                if (initialChances - luckData!!.todayLeftNumber > 3 && luckData!!.timeSlot > 0) return@setSafeClickListener
                (activity as MainActivity).showRewardVideoAd {
                    // Reached when the countdown condition fails, e.g. todayLeftNumber 8 gives 10
                    // - 8 = 2, not above 3; the single granted draw then shows as "剩余1次".
                    luckData!!.remainNumber = 1
                    refreshState()
                    refreshPrizeItems()
                    ToastUtils.showToast(MyApplication.appContext!!, "抽奖次数已发放")
                }
            }
        }

        ClickUtils.setSafeClickListener(ruleIcon) {
            // 规则
            DialogHelper.showLuckRuleDialog(requireActivity())
        }
    }

    private fun buildMarquee() {
        val sb = StringBuffer()
        var i = 0
        while (true) {
            // Post-increment makes this append 20 entries with separators (i from 0 to 19) plus
            // one final entry at i = 20, so there are 21 entries.
            if (i++ == 20) {
                sb.append(randomPrizeText())
                break
            }
            sb.append(randomPrizeText()).append("       ")
        }
        marqueeText = sb.toString()
    }

    private fun bindMarquee() {
        // 开始播放
        ViewAnimations.startScalePulseTracked(luckButton)
        // The marquee text is built once per fragment instance and reused whenever the view is
        // bound.
        luckPeopleText.text = marqueeText

        // Prize labels depend only on drawParams and the stored user info, so they can be drawn
        // before luckData arrives.
        refreshPrizeItems()
    }

    private fun loadAd() {
        // 检查广告是否开启，如果没开启则直接返回
        if (!InterstitialAdManager.isAdEnabled(MyApplication.appContext!!)) {
            return
        }

        // 检查广告加载频率，避免频繁重试
        if (adRequested) {
            // 如果已经请求过广告，检查上次请求时间
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastAdTime < 30000) { // 30秒内不重试
                return
            }
            // The first request is never throttled, because adRequested is still false.
            lastAdTime = currentTime
        }

        // Skipped while the fragment is detached or the container is missing.
        if (!isAdded || ll_ad_content == null) return
        adRequested = true
        (activity as MainActivity).showNativeAd(
            ll_ad_content, false,
            object : NativeAdListener {
                override fun onAdLoaded(ad: TTNativeAd) {
                    lastAdTime = System.currentTimeMillis() // 更新广告加载时间

                    // Old ad views are removed before the new express view is added.
                    ll_ad_content?.removeAllViews()
                    // 确保没有其他父容器引用这个 View
                    ViewVisibilityUtils.removeFromParent(ad.expressView)
                    ll_ad_content?.addView(ad.expressView)
                    ll_ad_content?.let { ViewVisibilityUtils.show(it) }

                }

                override fun onAdDismissed() {
                    // Re-requests the ad; because adRequested is true, the 30-second window
                    // applies.
                    loadAd()
                }

                override fun onAdExposed(adView: View) {
                   // Exposure also starts the next request, limited by the same window.
                   loadAd()
                }
            })
    }

    private fun randomPrizeText(): String {
        // Picks one of the eight entries, so the list must hold at least eight.
        val index = Random().nextInt(8)
        val params: TurntableDrawParams? = drawParams?.get(index)
        if (params == null) {
            return ""
        }

        // Type 2 entries produce the fragment message; others produce a gold message with the
        // entry's number.
        if (params.type == 2) {
            return "恭喜用户${MaskedPhoneGenerator.generateMaskedNumber()}集齐手机碎片成功兑换华为P40一台"
        }
        return "恭喜${MaskedPhoneGenerator.generateMaskedNumber()}获得${params.number}金币"
    }

    fun triggerLuckIfReady() {
        // Simulates a tap on the draw button only when data is loaded and no countdown is pending.
        val d = luckData ?: return
        if (d.timeSlot > 0) return
        luckButton.performClick()
    }

    private fun startCountdown(textView: TextView) {
        // 检查广告是否开启
        if (!InterstitialAdManager.isAdEnabled(MyApplication.appContext!!)) {
            // 广告未开启时显示次数用完
            luckNumText.text = "次数用完"
            return
        }

        // Any earlier timer is stopped first so two timers never decrement timeSlot together.
        stopCountdown()
        countdownTimer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                // Runs on the timer thread; a missing context after detach ends the tick.
                val ctx = context ?: return
                val remaining = luckData?.timeSlot ?: 0
                // Example: timeSlot 125 gives "2" and "5", padded to "02" and "05", shown as
                // 02:05.
                var minutes = (remaining / 60).toString()
                var seconds = (remaining % 60).toString()
                if (minutes.length == 1) minutes = "0$minutes"
                if (seconds.length == 1) seconds = "0$seconds"

                activity?.runOnUiThread {
                    val data = luckData ?: return@runOnUiThread
                    // remaining was read on the timer thread; the decrement happens on the UI
                    // thread.
                    if (remaining > 0) {
                        data.timeSlot--
                        textView.text = "$minutes:$seconds"
                    } else {
                        // At zero the video icon is restored, the timer stops, and refreshState
                        // then shows the get-chances prompt because timeSlot is 0.
                        val drawable = ctx.resources.getDrawable(R.drawable.icon_luck_watch_video)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        luckNumText.setCompoundDrawables(drawable, null, null, null)
                        stopCountdown()
                        refreshState()
                        refreshPrizeItems()
                    }
                }
            }
        }
        countdownTask = task
        // The first tick fires at once, then once every 1000 ms.
        countdownTimer?.schedule(task, 0, 1000)
    }

    private fun stopCountdown() {
        countdownTask?.cancel()
        countdownTask = null
        countdownTimer?.cancel()
        countdownTimer = null
    }

    @SuppressLint("SetTextI18n")
    private fun refreshState() {
        // 停止倒计时
        countdownTask?.cancel()
        // Same cleanup as stopCountdown, so every redraw starts without a timer and may restart
        // one below.
        countdownTask = null
        countdownTimer?.cancel()
        countdownTimer = null

        // 显示进度
        progressText.text = Html.fromHtml("<font color='#FF5656'>${luckData?.mobileFragment}</font>/100")
        // Progress is out of 100 fragments, and the bar uses the same scale.
        progressBar.max = 100
        progressBar.progress = luckData!!.mobileFragment
        // Running out for the day wins over every other state.
        if (luckData!!.todayLeftNumber <= 0) {
            luckNumText.text = "次数已用完"
            return
        }

        if (luckData!!.remainNumber <= 0) {
            // 检查广告是否开启
            if (!InterstitialAdManager.isAdEnabled(MyApplication.appContext!!)) {
                // 广告未开启时显示次数用完
                luckNumText.text = "次数已用完"
                return
            }

            // 广告开启时的正常逻辑
            if (initialChances - luckData!!.todayLeftNumber > 3 && luckData!!.timeSlot > 0) {
                // 倒计时
                luckNumText.setCompoundDrawables(null, null, null, null)
                // Example: todayLeftNumber 6 gives 10 - 6 = 4 > 3, so with timeSlot > 0 the
                // countdown runs; with 7 the result is 3 and the video prompt appears.
                startCountdown(luckNumText)
            } else {
                val img = resources.getDrawable(R.drawable.icon_luck_watch_video)
                img.setBounds(0, 0, img.minimumWidth, img.minimumHeight)
                luckNumText.text = "获取次数"
                luckNumText.setCompoundDrawables(img, null, null, null)
            }
        } else {
            // Draws are still stored, so the count is shown without an icon.
            luckNumText.text = "剩余${luckData!!.remainNumber}次"
            luckNumText.setCompoundDrawables(null, null, null, null)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshPrizeItems() {
        // One pass per prize cell; each cell uses the same child ids.
        for (i in 0..luckViews.size - 1) {
            // Without parsed entries, no cell is labelled.
            val params: TurntableDrawParams = drawParams?.get(i) ?: return

            val textView: TextView = luckViews[i].findViewById(R.id.tv_des_item0)
            val imageView: ImageView = luckViews[i].findViewById(R.id.iv_icon_item0)
            val overlayView: ImageView = luckViews[i].findViewById(R.id.iv_luck)

            if (params.type == 2) {
                textView.text = "手机碎片X${params.number}"
                imageView.setImageResource(R.drawable.icon_luck_huawei)
            } else {
                // 计算实际金币价值
                val currentPoint = UserInfoStore.getUserInfo(MyApplication.appContext!!).gold
                val startDoublePoint = UserInfoStore.getUserInfo(MyApplication.appContext!!).startDoublePoint

                val goldCost = TierFeeCalculator.calculateTieredFee(
                    currentPoint,
                    startDoublePoint,
                    params.number.toLong()
                )

                textView.text = "金币${goldCost}"
                imageView.setImageResource(R.drawable.icon_luck_gold)
            }

            // Keeps the overlay on the last landed cell after a redraw.
            if (i == selectedIndex) {
                overlayView.visibility = View.VISIBLE
            } else overlayView.visibility = View.GONE
        }
    }

    private fun startSpin(onEnd: () -> Unit) {
        val target = selectedIndex
        // Example: startIndex 5 and target 2 give total 26; the animator runs 5 to 26 and 26 % 8
        // lands on cell 2.
        val total = spinLaps * 8 + target

        ValueAnimator.ofInt(startIndex, total).apply {
            duration = 2000
            addUpdateListener { animator ->
                val index = (animator.animatedValue as Int) % 8
                // Each frame hides the previous cell's overlay and shows the new one, so only one
                // is visible.
                luckViews[selectedIndex].findViewById<ImageView>(R.id.iv_luck).visibility = View.GONE
                selectedIndex = index
                luckViews[selectedIndex].findViewById<ImageView>(R.id.iv_luck).visibility = View.VISIBLE
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Saved so the next spin starts from the landed cell.
                    startIndex = selectedIndex
                    onEnd()
                }
            })
            start()
        }
    }

    /**
     * 兑换按钮：点击提示“碎片不足”
     */
    private fun onExchangeClick(v: View) {
        // Every tap gives the same message, whatever the fragment count.
        ToastUtils.showToast(MyApplication.appContext!!, "碎片不足")
    }
}
