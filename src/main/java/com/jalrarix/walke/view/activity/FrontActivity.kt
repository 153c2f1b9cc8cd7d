/*
 * Shows a splash ad on each resume and closes the screen once the ad is dismissed, skipped, fails
 * to show, fails to load or times out. onCreate sets the layout, keeps the ad container and starts
 * a looping progress bar. onResume builds a fresh TTSplashAd, attaches the show listener and loads
 * it, putting it into the container on success. adClicked is set by the click listener and read by
 * the next onResume. The coroutines run in MainScope, which onDestroy cancels before releasing the
 * container's views and the ad.
 */
package com.jalrarix.walke.view.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import app.util2.AdRequests
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.splash.TTSplashAd
import com.bytedance.msdk.api.splash.TTSplashAdListener
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback
import com.jallenia.base.BaseActivity
import com.jallenia.enums.ApplicationEnum
import com.jalrarix.walke.MyApplication
import com.daily.walker.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delegating to MainScope makes launch run on the main thread, and lets cancel() in onDestroy end
 * every coroutine started here.
 */
class FrontActivity : BaseActivity(), CoroutineScope by MainScope() {

    private var adContainer: FrameLayout? = null
    private var splashAd: TTSplashAd? = null
    /**
     * Once set, it is never cleared, so every later resume of this activity finishes at once.
     */
    private var adClicked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.layout_splash)
        adContainer = findViewById<View>(R.id.fl_ad_content) as FrameLayout
        showProgressLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The progress loop never ends by itself, so cancelling the scope is what stops it after
        // the views are gone.
        this.cancel()
        adContainer?.removeAllViews()
        splashAd?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Back from a clicked ad's landing page the screen is left, instead of showing another ad.
        if (adClicked) {
            finish()
            return
        }
        // An ad from an earlier resume is released before the next one is loaded.
        splashAd?.destroy()
        val ttSplashAd = TTSplashAd(this, ApplicationEnum.getSplashAdId(packageName))
        splashAd = ttSplashAd
        ttSplashAd.setTTAdSplashListener(object : TTSplashAdListener {
            override fun onAdShow() {
            }

            override fun onAdShowFail(adError: AdError) {
                finish()
            }

            override fun onAdClicked() {
                adClicked = true
            }

            override fun onAdDismiss() {
                finish()
            }

            override fun onAdSkip() {
                finish()
            }
        })

        // The last argument is the load timeout handed to the SDK; when it passes, onAdLoadTimeout
        // closes the screen.
        ttSplashAd.loadAd(
            AdRequests.buildRequest(MyApplication.appContext!!, width = 1080, height = 1920),
            object : TTSplashAdLoadCallback {
                override fun onSplashAdLoadSuccess() {
                    // The container is emptied first so the new ad is the only view in it.
                    adContainer?.removeAllViews()
                    ttSplashAd.showAd(adContainer)
                }

                override fun onSplashAdLoadFail(adError: AdError) {
                    finish()
                }

                override fun onAdLoadTimeout() {
                    finish()
                }
            },
            3500
        )
    }

    // Advances the loading bar by 5 every second, wrapping around once it reaches 100.
    fun showProgressLoading() {
        launch {
            while (true) {
                // With 95 the bar shows 100; on the next pass 100 resets to 0 and becomes 5, so
                // the bar cycles through 5 to 100.
                var progress = findViewById<ProgressBar>(com.jalrarix.walke.R.id.pbLoading).progress
                if (progress >= 100) progress = 0
                progress += 5
                findViewById<ProgressBar>(com.jalrarix.walke.R.id.pbLoading).progress = progress
                // The one-second pause suspends the coroutine without blocking the main thread.
                withContext(Dispatchers.Main) {
                    delay(1000)
                }
            }
        }
    }
}
