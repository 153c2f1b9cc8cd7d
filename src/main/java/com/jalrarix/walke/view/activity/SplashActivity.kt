/*
 * Runs the launch screen. It loops a progress bar and, in the test channel, may first ask for
 * privacy-policy consent. It then waits for a network connection, fetches the ad config, starts a
 * background login and plays a short chain of splash ads before opening MainActivity. Control runs
 * onCreate → requestSplashAd → checkLoginAndLoad → loadSplashAd, repeated until the cap is
 * reached, → goToMainActivity → navigateToMain. loadCount, splashAds, pollTimer and
 * loginFailDialog are shared across these steps, and onDestroy releases them.
 */
package com.jalrarix.walke.view.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.config.AppInfo
import app.ads2.InterstitialAdManager
import app.ads2.LoginRepository
import app.ads2.UserInfoStore
import app.net.ApiResponse
import app.common.network.NetworkStatus
import app.reward.api.AppConfigApi
import app.network.request
import app.util2.AdRequests
import app.util2.ClickUtils
import app.util2.LottieLoadingDialogHelper
import app.util2.SharedPrefs
import app.util2.ToastUtils
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.splash.TTSplashAd
import com.bytedance.msdk.api.splash.TTSplashAdListener
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback
import com.jallenia.base.BaseActivity
import com.jallenia.biz.bean.AppConfig
import com.jallenia.enums.ApplicationEnum
import com.jallenia.enums.ChannelEnum
import com.jallenia.util.DialogHelper
import com.jalrarix.walke.MyApplication
import com.jalrarix.walke.R
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Timer
import java.util.TimerTask
import kotlin.coroutines.CoroutineContext

/**
 * Acts as its own CoroutineScope backed by MainScope, so launch runs on the main thread and every
 * coroutine stops when onDestroy cancels the scope.
 */
class SplashActivity : BaseActivity(), CoroutineScope {
    private var adContainer: FrameLayout? = null
    private var pollTimer: Timer? = null
    /**
     * Counts ad load attempts in the current round, including failed and timed-out ones; onResume
     * can reset it to start a new round.
     */
    private var loadCount = 0
    private val scope = MainScope()
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext
    private val maxLoadCount = 2
    /**
     * Keeps every TTSplashAd created, not only the current one, so onDestroy can destroy all of
     * them.
     */
    private val splashAds = ArrayList<TTSplashAd>(maxLoadCount)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(com.daily.walker.R.drawable.bg_splash_default)
        setContentView(com.daily.walker.R.layout.activity_splash)
        adContainer = findViewById<View>(com.daily.walker.R.id.splashAdContainer) as FrameLayout
        showProgressLoading()
        // When the launcher starts this activity again while the task already has other
        // activities, it closes at once instead of starting a second launch flow.
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action == Intent.ACTION_MAIN) {
            finish()
            return
        }
        // Outside the test channel the ad request starts without any consent or token check; post
        // runs it later on the UI thread, after onCreate returns.
        if (AppInfo.channelId != ChannelEnum.test.getCode()) {
            findViewById<FrameLayout>(R.id.splashAdContainer).post {
                requestSplashAd()
            }
        } else {
            // In the test channel a stored non-empty token skips the policy check.
            if (UserInfoStore.getToken(MyApplication.appContext) != "") {
                findViewById<FrameLayout>(R.id.splashAdContainer).post {
                    requestSplashAd()
                }
            } else {
                // 隐私协议
                if (SharedPrefs.getString(MyApplication.appContext, "policy:agree") == "") {
                    // Shown only while the stored flag is empty; agreeing saves "agree" so later
                    // launches skip the dialog, and disagreeing closes the screen.
                    DialogHelper.showPolicyDialog(this, onAgree = {
                        SharedPrefs.putString(MyApplication.appContext, "policy:agree", "agree")
                        findViewById<FrameLayout>(R.id.splashAdContainer).post {
                            // Push and ad SDKs are initialised here, after consent and before the
                            // first ad request.
                            application.apply {
                                (application as MyApplication).initPushSdk()
                                (application as MyApplication).initAdSdk()
                            }
                            requestSplashAd()
                        }
                    }, onDisagree = {
                        finish()
                    })
                } else {
                    findViewById<FrameLayout>(R.id.splashAdContainer).post {
                        requestSplashAd()
                    }
                }
            }
        }
    }


    /**
     * Loops without end, raising the bar by 5 each second; it stops only when onDestroy cancels
     * the scope, because delay is a cancellation point.
     */
    private fun showProgressLoading() {
        launch {
            while (true) {
                findViewById<ProgressBar>(R.id.pbLoading).apply {
                    // Wraps at 100: for example 95 becomes 100, and on the next tick 100 is reset
                    // to 0 and becomes 5.
                    progress = (if (progress >= 100) 0 else progress) + 5
                }
                withContext(Dispatchers.Main) {
                    delay(1000)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        findViewById<FrameLayout>(R.id.splashAdContainer)?.removeAllViews()
        // Stops the network polling task if the device was still offline.
        pollTimer?.cancel()
        loginFailDialog?.dismiss()
        splashAds.forEach { it.destroy() }
        adContainer?.removeAllViews()
    }

    override fun onResume() {
        super.onResume()
        // When stateHolder.adResumed is set, coming back to this screen starts a fresh round of up
        // to maxLoadCount ad loads.
        if (MyApplication.stateHolder.adResumed) {
            loadCount = 0
            findViewById<FrameLayout>(R.id.splashAdContainer).post {
                requestSplashAd()
            }
        }
    }

    /**
     * 未登录时先登录再进入主界面，登录失败则弹出登录失败弹窗
     */
    private fun goToMainActivity() {
        // Logs in only when no login is stored; a failed login leaves the user on this screen with
        // the login-fail dialog.
        val loginRepository = LoginRepository(MyApplication.appContext)
        if (!loginRepository.isLoggedIn(MyApplication.appContext)) {
            login(
                onSuccess = {
                    navigateToMain()
                },
                onFailure = {
                    showLoginFailDialog()

                }
            )
        } else {
            navigateToMain()
        }
    }

    /**
     * Both callbacks default to no-ops, so requestSplashAd can start a login whose result it
     * ignores.
     */
    private fun login(
        onSuccess: () -> Unit = {},
        onFailure: () -> Unit = {}
    ) {
        val loginManager = LoginRepository(MyApplication.appContext)
        loginManager.login(MyApplication.appContext, LoginCallback(onSuccess, onFailure))
    }

    /**
     * Adapts the two lambdas to LoginRepository.LoginListener.
     */
    class LoginCallback(
        private val onSuccessCallback: () -> Unit,
        private val onFailCallback: () -> Unit
    ) : LoginRepository.LoginListener {
        override fun onSuccess() {
            onSuccessCallback()
        }

        override fun onFailure() {
            onFailCallback()
        }
    }

    /**
     * When ads are disabled the ad chain is skipped and the flow goes straight to login and the
     * main screen.
     */
    private fun checkLoginAndLoad() {
        if (InterstitialAdManager.isAdEnabled(MyApplication.appContext)) {
            runOnUiThread {
                loadSplashAd()
            }
        } else {
            goToMainActivity()
        }

    }

    /**
     * All three dialog buttons call this. With an empty token it retries the login. On success it
     * resumes loadSplashAd from the current loadCount, which loads another ad or, at the cap, goes
     * to the main screen. On failure only a toast shows, and the dialog stays open for another
     * try.
     */
    private fun reLogin() {
        if (UserInfoStore.getToken(MyApplication.appContext) == "") {
            LottieLoadingDialogHelper.showLottieDialog(this, "玩命加载中")
            login(
                onSuccess = {
                    MobclickAgent.onEvent(
                        MyApplication.appContext,
                        "manual_login_success",
                        AppInfo.channelId
                    )
                    LottieLoadingDialogHelper.dismissDialog()
                    loginFailDialog?.dismiss()
                    loadSplashAd()
                },
                onFailure = {
                    LottieLoadingDialogHelper.dismissDialog()
                    ToastUtils.showToast(MyApplication.appContext, "当前网络环境欠佳，请重新选择")
                    MobclickAgent.onEvent(
                        MyApplication.appContext,
                        "manual_login_error",
                        AppInfo.channelId
                    )
                }
            )
        } else {
            navigateToMain()
        }
    }

    private fun showLoginFailDialog() {
        // Showing a dialog on a destroyed activity fails, so nothing is shown after teardown.
        if (isDestroyed) return
        // runOnUiThread moves the dialog work to the UI thread, whatever thread the login callback
        // runs on.
        runOnUiThread {
            loginFailDialog = Dialog(this, com.daily.walker.R.style.NewADDialogStyle).apply {
                val view = LayoutInflater.from(this@SplashActivity)
                    .inflate(com.daily.walker.R.layout.dialog_splash_login_fail, null)

                val tvBtn1 = view.findViewById<TextView>(com.daily.walker.R.id.tv_visit_login)
                val tvBtn2 = view.findViewById<TextView>(com.daily.walker.R.id.tv_not_now_login)
                val iv_close = view.findViewById<ImageView>(com.daily.walker.R.id.iv_close)

                ClickUtils.setSafeClickListener(tvBtn1) { reLogin() }
                ClickUtils.setSafeClickListener(tvBtn2) { reLogin() }
                ClickUtils.setSafeClickListener(iv_close) { reLogin() }

                setContentView(view)

                // The full-screen size is applied once the dialog is shown, when its window
                // exists.
                setOnShowListener {
                    window?.apply {
                        setLayout(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT
                        )
                    }
                }

                setCanceledOnTouchOutside(false)

                // With both outside touches and back disabled, the dialog's buttons are the only
                // way to leave it.
                setCancelable(false)

                show()
            }

            MobclickAgent.onEvent(MyApplication.appContext, "manual_login_show", AppInfo.channelId)
        }
    }

    /**
     * Kept as a field so a later successful reLogin and onDestroy can dismiss it.
     */
    private var loginFailDialog: Dialog? = null

    /**
     * Offline, it shows a loading dialog and polls the connection every 200 ms from the first
     * tick. Once connected, it stops polling and runs the same three steps as the online branch.
     */
    private fun requestSplashAd() {
        var isConnected = NetworkStatus.isConnected(MyApplication.appContext)
        if (!isConnected) {
            LottieLoadingDialogHelper.showLottieDialog(this, "网络请求中")
            pollTimer = Timer()
            pollTimer?.schedule(object : TimerTask() {
                override fun run() {
                    isConnected = NetworkStatus.isConnected(MyApplication.appContext)
                    if (isConnected) {
                        LottieLoadingDialogHelper.dismissDialog()
                        // cancel() ends this task and pollTimer.cancel() ends the timer, so only
                        // one tick starts the flow.
                        cancel()
                        pollTimer?.cancel()
                        // The task runs on the Timer's background thread; postDelayed hands
                        // checkLoginAndLoad back to the UI thread.
                        findViewById<FrameLayout>(R.id.splashAdContainer).postDelayed({
                            checkLoginAndLoad()
                        }, 200)
                        AppConfigApi(MyApplication.appContext).appConfig.request(
                            { appConfigResult ->
                                applyAdConfig(appConfigResult)
                            },
                            { throwable ->
                                handleCoroutineError(throwable)
                            }
                        )
                        val loginRepository = LoginRepository(MyApplication.appContext)
                        if (!loginRepository.isLoggedIn(MyApplication.appContext)) {
                            login()
                        }

                    }
                }
            }, 0, 200)
        } else {
            // The config request and login below start right away and are not awaited, so the ad
            // load 200 ms later may begin before either has finished.
            findViewById<FrameLayout>(R.id.splashAdContainer).postDelayed({
                checkLoginAndLoad()
            }, 200)
            AppConfigApi(MyApplication.appContext).appConfig.request(
                { appConfigResult ->
                    applyAdConfig(appConfigResult)
                },
                { throwable ->
                    handleCoroutineError(throwable)
                }
            )
            // This background login reports nothing; goToMainActivity checks isLoggedIn again when
            // the chain ends.
            val loginRepository = LoginRepository(MyApplication.appContext)
            if (!loginRepository.isLoggedIn(MyApplication.appContext)) {
                login()
            }
        }
    }


    /**
     * 配置请求失败时不做处理
     */
    private fun handleCoroutineError(throwable: Throwable) {
    }

    /**
     * 应用广告配置信息
     */
    private fun applyAdConfig(apiResponse: ApiResponse<AppConfig>) {
        val appConfig = apiResponse.data as AppConfig
        // Stores the config's advertising value through InterstitialAdManager.saveAdShowCount; a
        // failed request leaves the stored value unchanged because handleCoroutineError does
        // nothing.
        InterstitialAdManager.saveAdShowCount(MyApplication.appContext, appConfig.advertising)
    }

    /**
     * 跳转到主界面
     */
    private fun navigateToMain() {
        // Login callbacks may arrive off the UI thread, so starting the activity is posted to it.
        runOnUiThread {
            startMainActivity()
        }
    }

    private fun startMainActivity() {
        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        startActivity(intent)
        // finish() removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish()
    }

    /**
     * Each call uses one attempt. With maxLoadCount 2, the first call sets loadCount to 1 and the
     * second to 2. The third call, made after a dismiss, skip, show failure, timeout or load
     * failure, sees 2 >= 2 and moves on to goToMainActivity.
     */
    private fun loadSplashAd() {
        if (loadCount >= maxLoadCount) {
            goToMainActivity()
            return
        }
        loadCount++
        val splashAd = TTSplashAd(
            this@SplashActivity,
            ApplicationEnum.getSplashAdId(packageName)
        )
        splashAds.add(splashAd)
        // Tracked per ad: onAdSkip advances the chain once and then sets the flag, so a later
        // onAdDismiss for the same ad does not advance it a second time.
        var isAdSkipped = false
        splashAd.setTTAdSplashListener(object : TTSplashAdListener {
            override fun onAdClicked() {
            }

            override fun onAdShow() {
            }

            override fun onAdDismiss() {
                if (!isAdSkipped) {
                    // The container is cleared only when another ad will load; at the cap the next
                    // call leads to the main screen, so the last ad's view is left in place.
                    if (loadCount < maxLoadCount) {
                        adContainer?.removeAllViews()
                    }
                    loadSplashAd()
                }
            }

            override fun onAdShowFail(adError: AdError) {
                if (!isAdSkipped) {
                    if (loadCount < maxLoadCount) {
                        adContainer?.removeAllViews()
                    }
                    loadSplashAd()
                }
            }

            override fun onAdSkip() {
                if (!isAdSkipped) {
                    if (loadCount < maxLoadCount) {
                        adContainer?.removeAllViews()
                    }
                    loadSplashAd()
                }
                isAdSkipped = true
            }
        })
        // Every request uses a fixed 1080 by 1920 size, whatever the screen is.
        val mWidth = 1080
        val mHeight = 1920
        splashAd.loadAd(
            AdRequests.buildRequest(
                MyApplication.appContext,
                width = mWidth,
                height = mHeight
            ), object : TTSplashAdLoadCallback {
                // A timeout counts as a used attempt, and the chain moves on at once.
                override fun onAdLoadTimeout() {
                    loadSplashAd()
                }

                override fun onSplashAdLoadFail(adError: AdError) {
                    // The listed error codes retry without delay, and any other code waits 500 ms;
                    // either way the retry uses up an attempt.
                    val delayTime = when (adError.code) {
                        10003, 20001, -3, 40043 -> 0L

                        else -> 500L
                    }

                    adContainer?.postDelayed({
                        loadSplashAd()
                    }, delayTime)
                }

                override fun onSplashAdLoadSuccess() {
                    // Clears any earlier ad view so only the newly loaded ad is shown in the
                    // container.
                    adContainer?.removeAllViews()
                    splashAd.showAd(adContainer)
                }
            }, 3500
        )
        // Runs right after the last load is started, not after it succeeds, so reward and
        // interstitial ads are preloaded while the final splash ad loads.
        if (maxLoadCount == loadCount) {
            InterstitialAdManager.loadReward(this)
            InterstitialAdManager.loadInterstitial(this)
        }
    }

}
