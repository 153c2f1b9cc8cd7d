/*
 * Shows the signed-in user's profile screen: avatar, nickname, invite code, and whether a phone
 * number and WeChat are bound, all read from UserInfoStore through the application context.
 * onCreate binds the views, fills them and then wires the listeners. onResume fills them again, so
 * returning from another screen such as PhoneLoginActivity shows the store's current values. Row
 * taps open PhoneLoginActivity, send a tracking event, or open WebViewActivity with a policy URL.
 * The logout listener is set inside refreshUserInfo rather than initListeners, so each refresh
 * installs it again.
 */
package com.jalrarix.walke.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.lib.common.stats.EventTracker
import app.ads2.LoginRepository
import app.ads2.UserInfoStore
import app.util2.ClickUtils
import app.util2.SessionUtils
import com.bumptech.glide.Glide
import com.jallenia.base.BaseActivity
import com.jallenia.enums.ApplicationEnum
import com.jallenia.view.activity.WebViewActivity
import com.jalrarix.walke.MyApplication
import com.jalrarix.walke.view.weight.CircleImageView
import com.daily.walker.R

class PersonalActivity : BaseActivity() {

    private lateinit var headImage: CircleImageView  // 头像
    private lateinit var nameText: TextView    // 姓名
    private lateinit var codeText: TextView   // 邀请码
    private lateinit var phoneLayout: RelativeLayout
    private lateinit var phoneStatusText: TextView  // 手机号码的状态
    private lateinit var wechatLayout: RelativeLayout  // 微信登录的布局
    private lateinit var wechatStatusText: TextView  // 微信登录的状态
    private lateinit var privacyLayout: RelativeLayout  //隐私政策
    private lateinit var serviceLayout: RelativeLayout  //服务政策
    private lateinit var logoutText: TextView
    private lateinit var backButton: ImageView // 返回按钮

    /**
     * bindViews must run first because refreshUserInfo and initListeners both touch the lateinit
     * views; using one before it is assigned throws UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal)
        bindViews()
        refreshUserInfo()
        initListeners()
    }
    /**
     * On first start this runs right after onCreate's own refresh, so the store is read twice
     * before the screen shows.
     */
    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }
    private fun bindViews() {
        backButton = findViewById(R.id.iv_back)
        headImage = findViewById(R.id.civ_head)
        nameText = findViewById(R.id.tv_name)
        codeText = findViewById(R.id.tv_code)
        phoneLayout = findViewById(R.id.rl_phone)
        phoneStatusText = findViewById(R.id.tv_phone_status)
        wechatLayout = findViewById(R.id.rl_wechat)
        wechatStatusText = findViewById(R.id.tv_wechat_status)
        privacyLayout = findViewById(R.id.rl_yinsi)
        serviceLayout = findViewById(R.id.rl_fuwu)
        logoutText = findViewById(R.id.tv_login_out)
    }

    private fun initListeners() {
       ClickUtils.setSafeClickListener(backButton) {
            finish()
        }

        ClickUtils.setSafeClickListener(phoneLayout) {
            // Any value other than 1, including 0, counts as unbound and opens PhoneLoginActivity;
            // a bound user's tap does nothing. No "from" extra is passed, so that screen keeps its
            // default title.
            if (UserInfoStore.getUserInfo(MyApplication.appContext!!).phoneBind != 1) {// 0 未绑定 1 绑定
                // 去绑定
                val intent = Intent(this, PhoneLoginActivity::class.java)
                startActivity(intent)
            }
        }

        ClickUtils.setSafeClickListener(wechatLayout) {
            // This uses the same "not 1" test on wechatBind, but the unbound case only records a
            // tracking event and opens no screen.
            if (UserInfoStore.getUserInfo(MyApplication.appContext!!).wechatBind != 1) {
                // 去绑定
                reportWechatEvent()
            }
        }


        // 隐私政策
        ClickUtils.setSafeClickListener(privacyLayout) {
            val intent = Intent(this, WebViewActivity::class.java)
            // The URL is chosen from this app's package name and passed under the extra key "url";
            // the terms row below does the same with the service-term URL.
            intent.putExtra("url", ApplicationEnum.getPrivacyAgreeUrl(this.packageName))
            startActivity(intent)
        }

        // 服务条款
        ClickUtils.setSafeClickListener(serviceLayout) {
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("url", ApplicationEnum.getServiceTermUrl(this.packageName))
            startActivity(intent)
        }


    }

    /**
     * Each field calls UserInfoStore.getUserInfo again instead of keeping one result, so every
     * value reflects the store at the moment it is read.
     */
    private fun refreshUserInfo() {
        // 头像的请求
        if (TextUtils.isEmpty(UserInfoStore.getUserInfo(MyApplication.appContext!!).avatar)) {
            // A null or empty avatar string falls back to the bundled default head image.
            headImage.setImageResource(R.drawable.icon_my_default_head)
        } else {
            // Glide.with throws on a destroyed activity, so the load is skipped once the activity
            // is gone.
            if (!isDestroyed) {
                Glide.with(this)
                    .load(UserInfoStore.getUserInfo(MyApplication.appContext!!).avatar)
                    .into(headImage)
            }
        }
        nameText.text = UserInfoStore.getUserInfo(MyApplication.appContext!!).nickname
        codeText.text = UserInfoStore.getUserInfo(MyApplication.appContext!!).inviteCode
        if (UserInfoStore.getUserInfo(MyApplication.appContext!!).phoneBind == 1) {
            phoneStatusText.text = "已绑定"
            // Clearing the compound drawables hides the row's icon once the item is bound; the
            // unbound branch only changes the text.
            phoneStatusText.setCompoundDrawables(null, null, null, null)
        } else {
            phoneStatusText.text = "去绑定"
        }

        if (UserInfoStore.getUserInfo(MyApplication.appContext!!).wechatBind == 1) {
            wechatStatusText.text = "已绑定"
            wechatStatusText.setCompoundDrawables(null, null, null, null)
        } else {
            wechatStatusText.text = "去绑定"
        }

       ClickUtils.setSafeClickListener(logoutText) {
            // When register's callback runs, the session is cleared and MainActivity is started
            // from the application context. That context is not an Activity, so
            // FLAG_ACTIVITY_NEW_TASK is required. This activity is not finished here.
            LoginRepository(MyApplication.appContext!!).register(MyApplication.appContext!!) {
                SessionUtils.clearSession()
                val intent = Intent(this@PersonalActivity, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                MyApplication.appContext!!.startActivity(intent)

            }
        }
    }




    // 上报的
    private fun reportWechatEvent() {
        // A new tracker is created on each call and records the event name "person".
        val eventTracker = EventTracker()
        eventTracker.track("person")
    }


}
