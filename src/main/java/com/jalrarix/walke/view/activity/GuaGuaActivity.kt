/*
 * Runs a scratch-card screen with six card slots, five prize labels, a scratch overlay and a
 * countdown panel, all driven by the day's card progress fetched from the presenter and redrawn
 * through requestRefresh. A scratch begins in the overlay's onStart, which asks the presenter to
 * draw a card only while cards remain. The reward dialog waits until both the draw result and the
 * finished scratch are in, and the progress is reloaded after it. A one-second Timer counts
 * timeSlot down, refreshing on each tick and reloading progress once it goes negative. onCreate
 * must bind views before setupViews, which fills the slot lists that dealCards indexes.
 */
package com.jalrarix.walke.view.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.bytedance.msdk.api.nativeAd.TTNativeAd
import com.jallenia.base.BaseActivity
import com.jallenia.presenter.GuaguaActivityPresenter
import com.jalrarix.walke.MyApplication
import com.jalrarix.walke.view.weight.GuaView
import com.jalrarix.walke.view.weight.MyTextView
import com.daily.walker.R

import app.ads.listener.NativeAdListener
import app.model.ReceiveInfo
import app.model.TaskProgress
import app.ads2.AdReleaser
import app.ads2.InterstitialAdManager
import app.ads2.UserInfoStore
import app.util2.ClickUtils
import app.util2.MaskedPhoneGenerator
import app.util2.TierFeeCalculator
import app.util2.ToastUtils
import app.util2.ViewVisibilityUtils

import java.text.DecimalFormat
import java.util.Random
import java.util.Timer
import java.util.TimerTask

class GuaGuaActivity : BaseActivity() {
    /**
     * Each slot's layout is flagged selected when dealCards puts a winning image in it, and its
     * image shows the card face.
     */
    private var item6Layout: RelativeLayout? = null
    private var item6Image: ImageView? = null
    private var item5Layout: RelativeLayout? = null
    private var item5Image: ImageView? = null
    private var item4Layout: RelativeLayout? = null
    private var item4Image: ImageView? = null
    private var item3Layout: RelativeLayout? = null
    private var item3Image: ImageView? = null
    private var item2Layout: RelativeLayout? = null
    private var item2Image: ImageView? = null
    private var item1Layout: RelativeLayout? = null
    private var item1Image: ImageView? = null
    private var scrollView: ScrollView? = null
    private var luckPeopleText: MyTextView? = null
    private var moneyText: TextView? = null
    private var goldText: TextView? = null
    private var cardCountText: TextView? = null
    private var timerTask: TimerTask? = null
    private var timer: Timer? = null
    private var adContainer: LinearLayout? = null
    /**
     * Read by loadAd; while true, loadAd neither shows nor hides the ad container.
     */
    private var hideAd: Boolean = false
    /**
     * Filled in setupViews in slot order 1 to 6; dealCards reads indices 0 to 5, so these lists
     * must hold six entries before any deal.
     */
    private val itemLayouts: MutableList<RelativeLayout?> = mutableListOf()
    private val itemImages: MutableList<ImageView?> = mutableListOf()
    /**
     * priceTexts[i] is paired with prizeAmounts[i] in requestRefresh; priceText1 is bound to tv_5
     * and priceText5 to tv_1.
     */
    private val priceTexts: MutableList<TextView?> = mutableListOf()
    private var luckText = ""

    /**卡片的图片*/
    private val cardImageIds = intArrayOf(
        R.drawable.img_guagua_1,
        R.drawable.img_guagua_2,
        R.drawable.img_guagua_3,
        R.drawable.img_guagua_4,
        R.drawable.img_guagua_5
    )
    /**奖励金额*/
    private val prizeAmounts = intArrayOf(2000, 1000, 600, 300, 100)
    /**
     * Cleared just before the watch-video request so the next onResume skips one reload; onResume
     * sets it back to true every time.
     */
    private var shouldRefresh = true
    private var backIcon: ImageView? = null
    private var guaView: GuaView? = null
    private var ruleIcon: ImageView? = null
    private var priceText1: TextView? = null
    private var priceText2: TextView? = null
    private var priceText3: TextView? = null
    private var priceText4: TextView? = null
    private var priceText5: TextView? = null
    private lateinit var presenter: GuaguaActivityPresenter
    /**
     * Latest progress from the presenter, null until the first fetch returns. The countdown timer
     * decrements timeSlot on this object in place.
     */
    private var guaInfo: TaskProgress? = null
    private var countDownText: TextView? = null
    private var countDownLayout: RelativeLayout? = null

    /**
     * Must run before setupViews, which copies these references into itemLayouts, itemImages and
     * priceTexts.
     */
    private fun bindViews() {
        cardCountText = findViewById(R.id.tv_num)
        moneyText = findViewById(R.id.tv_my_money)
        goldText = findViewById(R.id.tv_my_gold)
        scrollView = findViewById(R.id.scrollView)
        luckPeopleText = findViewById(R.id.tv_luck_people)

        item1Layout = findViewById(R.id.rl_item_1)
        item1Image = findViewById(R.id.iv_item_1)
        item2Layout = findViewById(R.id.rl_item_2)
        item2Image = findViewById(R.id.iv_item_2)
        item3Layout = findViewById(R.id.rl_item_3)
        item3Image = findViewById(R.id.iv_item_3)
        item4Layout = findViewById(R.id.rl_item_4)
        item4Image = findViewById(R.id.iv_item_4)
        item5Layout = findViewById(R.id.rl_item_5)
        item5Image = findViewById(R.id.iv_item_5)
        item6Layout = findViewById(R.id.rl_item_6)
        item6Image = findViewById(R.id.iv_item_6)

        priceText1 = findViewById(R.id.tv_5)
        priceText2 = findViewById(R.id.tv_4)
        priceText3 = findViewById(R.id.tv_3)
        priceText4 = findViewById(R.id.tv_2)
        priceText5 = findViewById(R.id.tv_1)
        guaView = findViewById(R.id.guagua_view)
        ruleIcon = findViewById(R.id.im_rule)
        countDownText = findViewById(R.id.tv_count_down)
        countDownLayout = findViewById(R.id.rl_count_down)
        adContainer = findViewById(R.id.ll_ad_content)
    }

    /**
     * Stores the fetched progress and redraws through requestRefresh. shimmer is passed on to the
     * presenter; it is false only for the reload after the reward dialog.
     */
    private fun loadGuaInfo(shimmer:Boolean = true) {
        presenter.fetchGuaGuaInfo(this,shimmer,{
            guaInfo = it
            requestRefresh()
        })
    }
    /**
     * Builds one ticker entry from a masked number generated on each call.
     */
    private fun buildWinnerText(): String {
        val numberStr = MaskedPhoneGenerator.generateMaskedNumber()
        return "恭喜用户${numberStr}获得1000元现金"
    }

    /**抽卡*/
    private fun dealCards(prizeCount: Int) {
        var i = 0
        val random = Random()
        // The post-increment makes i run 1 to 6 inside the body, so i - 1 covers slots 0 to 5.
        // Each slot gets one of the five faces at random and is unselected.
        while (i++ <= 5) {
            val imageIndex = random.nextInt(5)
            itemImages[i - 1]?.setImageResource(cardImageIds[imageIndex])
            itemLayouts[i - 1]?.isSelected = false
        }
        if (prizeCount > 0) {
            // Partial Fisher-Yates shuffle: each pass swaps a random index from the unpicked
            // prefix into the last unpicked position and takes it, so the picked slots are
            // distinct. With prizeCount 2, pass 0 picks from six into position 5 and pass 1 picks
            // from five into position 4. prizeCount must be at most 6, because at 7 the call
            // becomes nextInt(0), which throws.
            val indexes = intArrayOf(0, 1, 2, 3, 4, 5)
            val prizeIndices = ArrayList<Int>()
            for (j in 0 until prizeCount) {
                val randIndex = random.nextInt(6 - j)
                val lastIndex = 6 - j - 1
                val temp = indexes[lastIndex]
                indexes[lastIndex] = indexes[randIndex]
                indexes[randIndex] = temp
                prizeIndices.add(indexes[lastIndex])
            }
            // Starting from -1 with a post-increment, i runs 0 to 5 in the body.
            i = -1
            while (i++ < 5) {
                if (prizeIndices.contains(i)) {
                    itemImages[i]?.setImageResource(R.drawable.img_guagua_fish)
                    itemLayouts[i]?.isSelected = true
                }
            }
        }
    }

    /**
     * Joins 21 winner entries with seven spaces between them. On the last pass i is already 21, so
     * no gap trails the text.
     */
    private fun buildLuckText() {
        val stringBuffer = StringBuffer()
        var i = 0
        while (i++ <= 20) {
            stringBuffer.append(buildWinnerText())
            if (i != 21) {
                stringBuffer.append("       ")
            }
        }
        luckText = stringBuffer.toString()
        luckPeopleText?.text = luckText
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews() {
        // Asking the scroll view not to intercept on down, move and up makes a drag scratch the
        // card instead of scrolling the page. Returning false leaves the touch to GuaView itself.
        guaView?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> scrollView!!.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_MOVE -> scrollView!!.requestDisallowInterceptTouchEvent(true)
                MotionEvent.ACTION_UP -> scrollView!!.requestDisallowInterceptTouchEvent(true)
            }
            if (guaView != null) {
                guaView?.isFocusable = true
                guaView?.isFocusableInTouchMode = true
                guaView?.requestFocus()
            }
            false
        }

        // Returns true for every event, so the panel swallows touches meant for the cards beneath
        // it. On a down press, progress is fetched if none is loaded yet. If today's cards are
        // used up, only a toast shows. With no wait left and no cards, the panel hides and a video
        // is offered: success stores the new progress and failure reloads it. While timeSlot is
        // still positive, a press does nothing.
        countDownLayout?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (this@GuaGuaActivity.guaInfo == null) {
                    loadGuaInfo()
                } else {
                    when {
                        this@GuaGuaActivity.guaInfo!!.todayComplete -> {
                            ToastUtils.showToast(MyApplication.appContext!!, "明天再来刮卡吧！")
                        }

                        this@GuaGuaActivity.guaInfo!!.timeSlot <= 0 &&this@GuaGuaActivity.guaInfo!!.remainNumber == 0 -> {
                            countDownLayout?.visibility = View.GONE
                            shouldRefresh = false
                            presenter.watchVideoForCards(this@GuaGuaActivity,{
                                guaInfo = it
                                requestRefresh()
                            },{
                                loadGuaInfo()
                            })
                        }
                    }
                }
            }
            true
        }
        itemLayouts.clear()
        itemLayouts.add(item1Layout)
        itemLayouts.add(item2Layout)
        itemLayouts.add(item3Layout)
        itemLayouts.add(item4Layout)
        itemLayouts.add(item5Layout)
        itemLayouts.add(item6Layout)

        itemImages.clear()
        itemImages.add(item1Image)
        itemImages.add(item2Image)
        itemImages.add(item3Image)
        itemImages.add(item4Image)
        itemImages.add(item5Image)
        itemImages.add(item6Image)
        priceTexts.clear()
        priceTexts.add(priceText1)
        priceTexts.add(priceText2)
        priceTexts.add(priceText3)
        priceTexts.add(priceText4)
        priceTexts.add(priceText5)
        // Formats gold with grouping separators, so 12345 shows as 12,345.
        goldText?.let {
            val formatter = DecimalFormat("#,###")
            it.text = formatter.format(UserInfoStore.getUserInfo(MyApplication.appContext!!).gold)
        }
        moneyText?.let {
            it.text = UserInfoStore.getUserInfo(MyApplication.appContext!!).money.toString()
        }
        // The two flags make tryShowResult act only on the later of the draw result and the
        // finished scratch, whichever arrives last.
        guaView?.setListener(object : GuaView.ScratchListener {
            fun tryShowResult() {
                // 刮完且抽奖结果已返回时才展示
                if (!scratchFinished || drawResult == null) return
                // Hides the overlay, shows the reward dialog after 600 ms, then resets the overlay
                // and deals blank cards after 1000 ms. Closing the dialog reloads progress without
                // shimmer.
                this@GuaGuaActivity.guaView?.visibility = View.INVISIBLE
                goldText?.postDelayed({
                    presenter.showRewardDialog(this@GuaGuaActivity,drawResult!!.receivePoint,drawResult!!.point,drawResult!!.money) {
                        loadGuaInfo(false)
                    }
                }, 600)
                goldText?.postDelayed({
                    this@GuaGuaActivity.guaView?.reset()
                }, 1000)
                goldText?.postDelayed({ dealCards(0) }, 1000)
            }

            var drawResult: ReceiveInfo? = null
            var scratchFinished = false
            override fun onScratchFinished() {
                scratchFinished = true
                tryShowResult()
            }

            // Clears the previous card's state. The draw is only requested once guaInfo is loaded
            // and while cards remain today.
            override fun onStart() {
                drawResult =null
                scratchFinished =false
                if (this@GuaGuaActivity.guaInfo?.let { !it.todayComplete && it.remainNumber > 0 } == true) {
                    presenter.scratchCard({
                        drawResult = it
                        // Marks it.index + 1 distinct slots as winners, so an index of 2 marks
                        // three slots.
                        dealCards(it.index + 1)
                        tryShowResult()
                    })
                }
            }
        })
        ruleIcon?.let {
            ClickUtils.setSafeClickListener(it,{ showRuleDialog() })
        }
    }

    /**
     * Posts its work to the UI thread because the countdown TimerTask calls it from the Timer's
     * own thread. guaInfo must be non-null by then, or the !! dereferences throw. The panel shows
     * one of three states, done today, waiting, or out of cards with a video offer, and is hidden
     * otherwise.
     */
    @SuppressLint("SetTextI18n")
    fun requestRefresh() {
        countDownText?.post {
            this@GuaGuaActivity.guaView?.reset()
            cardCountText?.text = "今日剩余刮刮卡数：${this.guaInfo?.remainNumber}"
            if (this@GuaGuaActivity.guaInfo!!.todayComplete) {
                countDownLayout?.visibility = View.VISIBLE
                countDownText?.text = "明天再来刮卡吧！"
            } else if (this@GuaGuaActivity.guaInfo!!.timeSlot > 0 && this@GuaGuaActivity.guaInfo!!.remainNumber == 0) {
                    countDownLayout?.visibility = View.VISIBLE
                    val second = this@GuaGuaActivity.guaInfo!!.timeSlot
                    var min: String = (second / 60).toString()
                    var seconds: String = (second % 60).toString()
                    if (min.length == 1) {
                        min = "0$min"
                    }
                    if (seconds.length == 1) {
                        seconds = "0$seconds"
                    }
                    countDownText?.text = "${min}:${seconds}后可刮卡"
                }else if (this@GuaGuaActivity.guaInfo!!.remainNumber == 0){
                countDownText?.text = "看视频得3张刮刮卡"
                countDownLayout?.visibility = View.VISIBLE
                }else{
                countDownLayout?.visibility = View.GONE
                    }

            // Each label shows TierFeeCalculator's result for the user's gold, rate and the
            // matching prize amount.
            for (i in priceTexts.indices) {
                priceTexts[i]?.let {
                    it.text = TierFeeCalculator.calculateTieredFee(
                        UserInfoStore.getUserInfo(MyApplication.appContext!!).gold.toLong(),
                        UserInfoStore.getUserInfo(MyApplication.appContext!!).rate,
                        prizeAmounts[i].toLong()
                    ).toString()
                }
            }

            // Every refresh, including each timer tick, redeals random non-winning faces.
            dealCards(0)
            // The timer == null check keeps a single Timer running. It is started only when today
            // is not complete and timeSlot is not negative.
            if (!this@GuaGuaActivity.guaInfo!!.todayComplete && this@GuaGuaActivity.guaInfo!!.timeSlot >= 0&&timer == null) {
                // Each tick refreshes and then decrements the countdown while timeSlot >= 0. With
                // timeSlot 3, it refreshes at 3, 2, 1 and 0. The next tick finds -1, cancels the
                // timer and task, clears both, and reloads progress, which may start a new timer.
                timerTask = object : TimerTask() {
                    override fun run() {
                        if (this@GuaGuaActivity.guaInfo != null) {
                            if (this@GuaGuaActivity.guaInfo!!.timeSlot>=0) {
                                this@GuaGuaActivity.requestRefresh()
                                this@GuaGuaActivity.guaInfo!!.timeSlot--
                            }else{
                                timer?.cancel()
                                timer = null
                                timerTask?.cancel()
                                timerTask = null
                                loadGuaInfo()
                            }
                        }

                    }
                }
                timer = Timer()
                timer?.schedule(timerTask,0,1000)
            }
        }

    }
    /**
     * The dialog is stretched to full screen once shown and closes only through its button.
     */
    private fun showRuleDialog() {
        val dialog = Dialog(this, R.style.NewADDialogStyle)
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_guagua_rule, null)
        val confirmBtn = inflate.findViewById<TextView>(R.id.tv_button)
        ClickUtils.setSafeClickListener(confirmBtn,{ dialog.dismiss() })
        dialog.setContentView(inflate)
        dialog.setOnShowListener { dialogShow ->
            val window = dialog.window
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        //设置点击空白不消失
        dialog.setCanceledOnTouchOutside(false)
        //显示dialog
        dialog.show()
    }

    /**
     * Views are bound and listeners set before the ticker, the ad and the first progress fetch,
     * which all rely on those bound views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guagua)
        presenter = GuaguaActivityPresenter(MyApplication.appContext!!)
        backIcon = findViewById(R.id.iv_back)
        ClickUtils.setSafeClickListener(backIcon!!,{
            finish()
        })
        bindViews()
        setupViews()
        buildLuckText()
        loadAd()
        loadGuaInfo()
    }

    /**
     * If the container is null, this call only looks it up and shows no ad; a later call uses it.
     * Both dismissal and exposure call loadAd again.
     */
    private fun loadAd() {
        if (adContainer != null) {
            if (InterstitialAdManager.isAdEnabled(MyApplication.appContext!!)) {
                if (!hideAd) {
                    adContainer!!.visibility = View.VISIBLE

                    showNativeAd(
                        adContainer,
                        false, object : NativeAdListener {
                            override fun onAdDismissed() {
                                loadAd()
                            }

                            override fun onAdExposed(adRootView: View) {
                                loadAd()
                            }

                            // Clears the container and detaches the express view from any earlier
                            // parent before adding it, since a view can have only one parent.
                            override fun onAdLoaded(ad: TTNativeAd) {
                                adContainer?.removeAllViews()
                                ViewVisibilityUtils.removeFromParent(ad.expressView)
                                adContainer?.addView(ad.expressView)
                                adContainer?.let { ViewVisibilityUtils.show(it) }
                            }
                        })
                }
            } else {
                adContainer!!.visibility = View.GONE
            }
        } else {
            adContainer = findViewById(R.id.ll_ad_content)
        }
    }


    /**
     * Cancelling the timer stops ticks from calling requestRefresh after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        timerTask?.cancel()
        timerTask = null
        timer?.cancel()
        timer = null
        AdReleaser.getInstance().releaseAds()
    }

    /**
     * This also runs right after onCreate, so at launch progress is fetched twice unless
     * shouldRefresh was cleared.
     */
    override fun onResume() {
        super.onResume()

        if (shouldRefresh) loadGuaInfo()
        shouldRefresh = true
    }
}
