/*
 * Shows the user's profile page: login state, avatar, nickname, invite code, income and join
 * counts, plus a native ad slot. onCreateView inflates the layout once and reuses it.
 * onViewCreated creates the presenter, then runs initViews, updateUserInfo and initListeners in
 * that order. onResume runs the same three again only when the stored token changed since the last
 * snapshot. setUserVisibleHint drives ad loading through MainActivity.showNativeAd, spaced by a
 * 30-second gap, and refreshes the user info; the fields adShown, lastAdTime, lastChannel and
 * lastUserToken carry that state between callbacks.
 */
package com.jalrarix.walke.view.fragment

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import com.bytedance.msdk.api.nativeAd.TTNativeAd
import com.jallenia.enums.ApplicationEnum
import com.jallenia.presenter.MyFragmentPresenter
import com.jalrarix.walke.MyApplication
import com.jalrarix.walke.base.BaseFragment
import com.jalrarix.walke.view.activity.ChooseLoginActivity
import com.jalrarix.walke.view.activity.FeedBackActivity
import com.jalrarix.walke.view.activity.MainActivity
import com.jalrarix.walke.view.activity.PersonalActivity
import com.jalrarix.walke.view.activity.SettingActivity
import com.jalrarix.walke.view.activity.WithDrawActivity
import com.jalrarix.walke.view.weight.CircleImageView
import com.daily.walker.R

import app.ads.ShowThrottle
import app.ads.listener.NativeAdListener
import app.config.AppInfo
import app.model.StringHolder
import app.model.ValueInfo
import app.ads2.InterstitialAdManager
import app.ads2.UserInfoStore
import app.util2.ClickUtils
import app.util2.ToastUtils
import app.util2.ViewVisibilityUtils
import app.share.core.util.ShareHelper

import com.bumptech.glide.Glide
import org.greenrobot.eventbus.EventBus

import java.text.DecimalFormat

@Suppress("DEPRECATION")
class MyFragment : BaseFragment() {
    /**
     * Kept across view recreation so onCreateView can hand back the same inflated layout instead
     * of inflating again.
     */
    private var rootView: View? = null
    private lateinit var tvLogin: TextView
    private lateinit var ivSetting: ImageView // 设置
    private lateinit var ivHead: CircleImageView // 头像
    private lateinit var llNotLogin: LinearLayout // 未登录的布局
    private lateinit var llLogin: LinearLayout // 已经登录的布局
    private lateinit var tvUserName: TextView // 用户昵称
    private lateinit var tvInviteCode: TextView // 邀请码
    private lateinit var tvCopy: TextView // copy
    private lateinit var tvBeforeTotalIncome: TextView // 总收益
    private lateinit var tvBeforeJoinNum: TextView
    private lateinit var ivBanner: ImageView // banner
    private lateinit var rlFankui: RelativeLayout // 反馈
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private lateinit var switchButton: Switch // 切换按钮
    private lateinit var rlDoubleGold: RelativeLayout
    private lateinit var llWithdraw: RelativeLayout // go提现
    private lateinit var llMain: LinearLayout
    /**
     * Set by loadAd when it requests an ad and cleared by onDestroyView or a channel change; while
     * true, loadAd enforces the 30-second gap.
     */
    private var adShown = false // 是否已加载过广告
    /**
     * Becomes true only at the end of onViewCreated, so visibility hints arriving earlier skip
     * work that needs bound views.
     */
    private var viewCreated = false // 标记视图是否就绪
    lateinit var presenter: MyFragmentPresenter
    /**
     * Milliseconds since the epoch; written when the gap check passes and again on every
     * onAdLoaded.
     */
    private var lastAdTime: Long = 0 // 最后一次加载广告的时间

    // 复制到剪贴板的方法
    private fun copyToClipboard(text: String): Boolean {
        // A null appContext or clipboard makes the !! throw a NullPointerException, which the
        // catch turns into a false result.
        return try {
            val clipboard =
                MyApplication.appContext!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip: ClipData = ClipData.newPlainText("Label", text)
            clipboard!!.setPrimaryClip(clip)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Must run before updateUserInfo and initListeners, because reading an unassigned lateinit
     * field throws. It also needs rootView from onCreateView.
     */
    private fun initViews() {
        tvLogin = rootView!!.findViewById(R.id.tv_login)
        ivSetting = rootView!!.findViewById(R.id.iv_setting)
        ivHead = rootView!!.findViewById(R.id.iv_head)
        llNotLogin = rootView!!.findViewById(R.id.ll_not_login)
        llLogin = rootView!!.findViewById(R.id.ll_login)
        tvUserName = rootView!!.findViewById(R.id.tv_user_name)
        tvInviteCode = rootView!!.findViewById(R.id.tv_invite_code)
        tvCopy = rootView!!.findViewById(R.id.tv_copy)
        tvBeforeTotalIncome = rootView!!.findViewById(R.id.tv_before_total_income)
        tvBeforeJoinNum = rootView!!.findViewById(R.id.tv_before_join_num)
        ivBanner = rootView!!.findViewById(R.id.iv_banner)
        rlFankui = rootView!!.findViewById(R.id.rl_fankui)
        switchButton = rootView!!.findViewById(R.id.switch_button)
        ll_ad_content = rootView!!.findViewById(R.id.ll_ad_content)
        llWithdraw = rootView!!.findViewById(R.id.ll_withdraw)
        llMain = rootView!!.findViewById(R.id.ll)
        rlDoubleGold = rootView!!.findViewById(R.id.rl_double_gold)
        // 隐藏切换按钮
        switchButton.visibility = View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent, so the layout is built only on the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my, null)
        }
        // 检测rootView是否已经被添加到其他父布局中
        rootView!!.parent?.let {
            (it as ViewGroup).removeView(rootView)
        }
        // The parent removal above detaches the cached view from its previous container, since
        // adding a view that already has a parent throws.
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With the flag cleared, the first loadAd after the view is recreated skips the 30-second
        // gap.
        adShown = false
    }

    /**
     * onViewCreated fills this before the first onResume, so a mismatch there means the token
     * changed while the fragment was in the background.
     */
    private var lastUserToken: String = "" // 上次的用户token
    override fun onResume() {
        super.onResume()
        // Example: the user logs in through ChooseLoginActivity and returns; the token differs, so
        // views are rebound, refilled and given fresh listeners.
        if (UserInfoStore.getToken(MyApplication.appContext!!) != lastUserToken) {
            initViews()
            updateUserInfo()
            initListeners()
        }
        lastUserToken = UserInfoStore.getToken(MyApplication.appContext!!)
    }

    override fun onStop() {
        super.onStop()
        // 保存当前用户token状态
        lastUserToken = UserInfoStore.getToken(MyApplication.appContext!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built with the application context rather than the hosting activity.
        presenter = MyFragmentPresenter(MyApplication.appContext!!)
        initViews()
        updateUserInfo()
        initListeners()
        viewCreated = true
        // 记录当前用户token
        lastUserToken = UserInfoStore.getToken(MyApplication.appContext!!)
    }

    private fun initListeners() {
        // 设置点击监听器
        ClickUtils.setSafeClickListener(tvLogin) {
            val intent = Intent(activity, ChooseLoginActivity::class.java)
            startActivity(intent)
        }
        // The switch is hidden in initViews but still gets a listener. The first callback checks
        // it and posts a ValueInfo carrying the callback's value on the default EventBus; the
        // second callback refills the user info.
        ClickUtils.setSafeClickListener(switchButton) {
            presenter.startDoubleMode(activity, {
                switchButton.isChecked = true
                val valueInfo = ValueInfo()
                valueInfo.value = it
                EventBus.getDefault().post(valueInfo)
            }, {
                updateUserInfo()
            })
        }
        ClickUtils.setSafeClickListener(ivSetting) {
            val intent = Intent(activity, SettingActivity::class.java)
            startActivity(intent)
        }
        ClickUtils.setSafeClickListener(tvCopy) {
            copyToClipboard(UserInfoStore.getUserInfo(MyApplication.appContext!!).inviteCode)
            ToastUtils.showToast(MyApplication.appContext!!, "复制成功")
        }
        ClickUtils.setSafeClickListener(llNotLogin) {
            val intent = Intent(activity, ChooseLoginActivity::class.java)
            startActivity(intent)
        }
        ClickUtils.setSafeClickListener(llLogin) {
            val intent = Intent(activity, PersonalActivity::class.java)
            startActivity(intent)
        }
        ClickUtils.setSafeClickListener(rlFankui) {
            val intent = Intent(activity, FeedBackActivity::class.java)
            startActivity(intent)
        }
        ClickUtils.setSafeClickListener(llWithdraw) {
            val intent = Intent(activity, WithDrawActivity::class.java)
            startActivity(intent)
        }
        // Fills the StringHolder with a tagline, a message naming the app (looked up by package
        // name) and a share URL for that package, then passes it to ShareHelper.share with false
        // as the first argument.
        ClickUtils.setSafeClickListener(ivBanner) {
            val shareHelper = ShareHelper()
            val shareContent = StringHolder()
            shareContent.third = "每天走几步就能挣钱，健康收益两不误"
            shareContent.second = "我在" + ApplicationEnum.getAppName(MyApplication.appContext!!.packageName) + "App每天挣几十，你也一起来赚零花钱吧!"
            shareContent.first = ApplicationEnum.getShareUrl(MyApplication.appContext!!.packageName)
            shareHelper.share(false, shareContent)
        }
        ClickUtils.setSafeClickListener(ivHead) {
            // A loginState of 0 is treated as logged out here and in updateUserInfo; any other
            // value counts as logged in.
            if (UserInfoStore.getUserInfo(MyApplication.appContext!!).loginState == 0) {
                val intent = Intent(context, ChooseLoginActivity::class.java)
                startActivity(intent)
            } else {
                val intent = Intent(context, PersonalActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Re-reads UserInfoStore for every field, so it always reflects the latest stored values. The
     * ad flag shows or hides rlDoubleGold and llMain together.
     */
    private fun updateUserInfo() { // 设置用户信息
        if (InterstitialAdManager.isAdEnabled(MyApplication.appContext!!)) {
            rlDoubleGold.visibility = View.VISIBLE
            llMain.visibility = View.VISIBLE
        } else {
            rlDoubleGold.visibility = View.GONE
            llMain.visibility = View.GONE
        }
        if (UserInfoStore.getUserInfo(MyApplication.appContext!!).loginState == 0) {
            ivHead.setImageResource(R.drawable.icon_my_default_head)
            llLogin.visibility = View.GONE
            llNotLogin.visibility = View.VISIBLE
        } else {
            // 检查头像 URL 是否为空
            if (UserInfoStore.getUserInfo(MyApplication.appContext!!).avatar.isNullOrEmpty()) {
                // 设置默认头像
                ivHead.setImageResource(R.drawable.icon_my_default_head)
            } else {
                // 加载头像
                if (!isDetached)
                    // Glide is skipped while the fragment is detached, because requireContext
                    // throws when there is no context.
                    Glide.with(requireContext())
                        .load(UserInfoStore.getUserInfo(MyApplication.appContext!!).avatar)
                        .into(ivHead)
            }
            llLogin.visibility = View.VISIBLE
            llNotLogin.visibility = View.GONE
            // A null nickname or invite code is shown as empty text rather than "null".
            tvUserName.text = UserInfoStore.getUserInfo(MyApplication.appContext!!).nickname ?: ""
            tvInviteCode.text =
                "邀请码：" + (UserInfoStore.getUserInfo(MyApplication.appContext!!).inviteCode ?: "")
        }
        // "#,###" groups thousands and shows no fraction, e.g. 1234567 becomes "1,234,567".
        val decimalFormat = DecimalFormat("#,###")
        tvBeforeTotalIncome.text =
            decimalFormat.format(UserInfoStore.getUserInfo(MyApplication.appContext!!).totalIncome)
        tvBeforeJoinNum.text =
            UserInfoStore.getUserInfo(MyApplication.appContext!!).joinNum.toString()
        // Only a switchState of 1 checks the switch; every other value leaves it unchecked.
        switchButton.isChecked =
            UserInfoStore.getUserInfo(MyApplication.appContext!!).switchState == 1
    }

    private fun loadAd() {
        // Nothing is requested while ads are disabled, and the flags stay as they are.
        if (!InterstitialAdManager.isAdEnabled(MyApplication.appContext!!)) return

        //已加载过广告时，当前时间大于最后一次加载广告的时间30秒才再次加载
        if (adShown) {
            val currentTime = System.currentTimeMillis()
            // Example: with lastAdTime at 100000, a call at 120000 gives 20000 and returns; a call
            // at 131000 gives 31000, passes, and sets lastAdTime to 131000.
            if (currentTime - lastAdTime < 30000) {
                return
            }
            lastAdTime = currentTime
        }

        // This runs after the gap check, so lastAdTime may already have moved forward even when
        // this check returns.
        if (!isAdded || ll_ad_content == null) return // 确保Fragment已绑定且容器存在
        // Set before the request so re-entrant calls from the listener below are throttled.
        adShown = true
        (activity as MainActivity).showNativeAd(ll_ad_content, false,
            object : NativeAdListener {
                override fun onAdLoaded(ad: TTNativeAd) {
                    // 广告加载成功
                    lastAdTime = System.currentTimeMillis()  // 更新加载时间
                    // The container is cleared, then expressView is detached from any earlier
                    // parent, because a view can belong to only one parent before addView.
                    ll_ad_content?.removeAllViews()
                    ViewVisibilityUtils.removeFromParent(ad.expressView)
                    ll_ad_content?.addView(ad.expressView)
                    ll_ad_content?.let { ViewVisibilityUtils.show(it) }
                }

                // Exposure and dismissal both call loadAd again; since adShown is true and
                // onAdLoaded just reset lastAdTime, such calls within 30 seconds return without a
                // request.
                override fun onAdExposed(adView: View) {
                    // 重新请求广告
                    loadAd()
                }

                override fun onAdDismissed() {
                    // 重新请求广告
                    loadAd()
                }
            }
        )
    }

    /**
     * Called by the pager when the page's visibility changes; the deprecated API is why the class
     * suppresses deprecation warnings.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && viewCreated) {
            // 检测渠道是否改变
            if (lastChannel != AppInfo.channelId) {
                adShown = false
                ShowThrottle.reset()
            }
            // The ad request comes before the user info refresh on every visible call once the
            // view exists.
            loadAd() // 加载广告
            updateUserInfo() // 更新用户信息
        }
        // 保存当前渠道
        lastChannel = AppInfo.channelId
    }

    // 记录上次的渠道
    private var lastChannel: String = ""
}
