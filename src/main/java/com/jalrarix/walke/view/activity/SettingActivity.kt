/*
 * Builds the settings screen: onCreate inflates the layout, then initViews binds the views and
 * shows or hides the account rows, then initListeners attaches click handlers. That order is
 * required, because the handlers read lateinit fields that only initViews assigns. Most rows open
 * another screen, finish this one or show a toast. The sign-out row and the row behind a
 * confirmation dialog both call LoginRepository.register; its callback clears the session and
 * starts MainActivity from the application context.
 */
package com.jalrarix.walke.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ads2.LoginRepository
import app.ads2.UserInfoStore
import app.config.AppInfo
import app.model.StatusInfo
import app.util2.ClickUtils
import app.util2.SessionUtils
import app.util2.ToastUtils
import com.jallenia.base.BaseActivity
import com.jallenia.enums.ApplicationEnum
import com.jallenia.view.activity.WebViewActivity
import com.jalrarix.walke.MyApplication
import com.daily.walker.R
import common.dialog.DialogUtils

class SettingActivity : BaseActivity() {
    lateinit var backImage: ImageView
    lateinit var personalLayout: RelativeLayout
    lateinit var clearCacheLayout: RelativeLayout
    lateinit var checkUpdateLayout: RelativeLayout
    lateinit var loginOutText: TextView
    lateinit var logoffText: TextView
    lateinit var channelText: TextView
    /**
     * Read only by the check-update handler, which shows a dialog only when this is non-null and
     * its status is 1.
     */
    private var updateInfo: StatusInfo? = null

    lateinit var privacyLayout: RelativeLayout
    lateinit var serviceLayout: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_setting)
        // Must come before initListeners; reading an unassigned lateinit field throws
        // UninitializedPropertyAccessException.
        initViews()
        initListeners()
    }

    @SuppressLint("")
    fun initViews() {
        channelText = findViewById(R.id.tv_channel)
        // Version and channel are joined by one space; versionName 2.1 and channelId abc give "2.1
        // abc".
        channelText.text = (AppInfo.versionName.toString() + " " + AppInfo.channelId)

        backImage = findViewById(R.id.iv_back)
        personalLayout = findViewById(R.id.rl_personal)
        clearCacheLayout = findViewById(R.id.rl_clear_cache)
        checkUpdateLayout = findViewById(R.id.rl_check_update)
        val redImage: ImageView = findViewById(R.id.iv_red)
        loginOutText = findViewById(R.id.tv_login_out)
        logoffText = findViewById(R.id.tv_zhuxiao)

        privacyLayout = findViewById(R.id.rl_yinsi)
        serviceLayout = findViewById(R.id.rl_fuwu)

        // The non-null assertion throws if the application context is null. A login state of 0
        // hides the personal row and both account actions; any other value shows all three.
        val info = UserInfoStore.getUserInfo(MyApplication.appContext!!)
        if (info.loginState == 0) {
            logoffText.visibility = View.GONE
            loginOutText.visibility = View.GONE

            personalLayout.visibility = View.GONE
        }else{
            personalLayout.visibility = View.VISIBLE
            logoffText.visibility = View.VISIBLE
            loginOutText.visibility = View.VISIBLE
        }

    }

    fun initListeners() {
        ClickUtils.setSafeClickListener(privacyLayout) {
            val intent = Intent(this, WebViewActivity::class.java)
            // WebViewActivity receives the target under the "url" extra; the service-terms row
            // below uses the same key.
            intent.putExtra("url", ApplicationEnum.getPrivacyAgreeUrl(packageName))
            startActivity(intent)
        }

        ClickUtils.setSafeClickListener(serviceLayout) {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", ApplicationEnum.getServiceTermUrl(packageName))
            startActivity(intent)
        }
        ClickUtils.setSafeClickListener(personalLayout) {
            val intent = Intent(this, PersonalActivity::class.java)
            startActivity(intent)
        }

        ClickUtils.setSafeClickListener(backImage) {
            finish()
        }
        ClickUtils.setSafeClickListener(clearCacheLayout) {
            // Only shows a "cleared successfully" toast.
            ToastUtils.showToast(MyApplication.appContext!!, "清除成功")
        }
        ClickUtils.setSafeClickListener(checkUpdateLayout) {
            if(updateInfo != null){
                if(updateInfo?.status == 1){
                    // The second callback shows an "already the latest version" toast.
                    DialogUtils.showDialog(this, "", "", "", "", {}, {
                        ToastUtils.showToast(MyApplication.appContext!!, "当前已是最新版本")
                    })
                }

            }

        }
        ClickUtils.setSafeClickListener(loginOutText) {
            val loginRepository = LoginRepository(MyApplication.appContext!!)
            // The session is cleared inside the callback, so MainActivity starts only after
            // register reports back.
            loginRepository.register(MyApplication.appContext!!){
                SessionUtils.clearSession()
                val mainIntent = Intent(this, MainActivity::class.java).apply {
                    // Android requires NEW_TASK when an activity is started from a non-activity
                    // context, as on the next line.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                MyApplication.appContext!!.startActivity(mainIntent)
            }
        }
        ClickUtils.setSafeClickListener(logoffText) {
            // The first callback runs the same register, clear-session and restart flow as
            // sign-out; the second does nothing.
            DialogUtils.showDialog(this, "", "", "", "", {
                val loginRepository = LoginRepository(MyApplication.appContext!!)
                loginRepository.register(MyApplication.appContext!!){
                    SessionUtils.clearSession()
                    val mainIntent = Intent(this, MainActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    MyApplication.appContext!!.startActivity(mainIntent)
                }
            }, {})
        }

    }

}
