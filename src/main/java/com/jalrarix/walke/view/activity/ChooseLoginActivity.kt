/*
 * Offers phone or WeChat login and closes itself once the login token in UserInfoStore differs
 * from the one read at creation. A token change made on another screen, such as
 * PhoneLoginActivity, therefore dismisses this one when the user comes back.
 */
package com.jalrarix.walke.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import com.jallenia.base.BaseActivity
import com.jalrarix.walke.MyApplication
import com.daily.walker.R

import app.ads2.UserInfoStore
import app.util2.ClickUtils
import app.lib.common.stats.EventTracker

class ChooseLoginActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_login)
        initViews()
        setClickListeners()
        // Captured in onCreate, so the onResume call that follows right away sees the same token
        // and keeps the screen open.
        savedLoginInfo = UserInfoStore.getToken(MyApplication.appContext!!)
    }

    override fun onResume() {
        super.onResume()
        // Any change finishes the screen, including going from an empty token to a set one or a
        // token being cleared.
        if (savedLoginInfo != UserInfoStore.getToken(MyApplication.appContext!!)) {
            finish()
        }
    }


    private lateinit var rl_phone_login: RelativeLayout
    private lateinit var iv_close: ImageView
    private lateinit var rl_wechat_login: RelativeLayout
    private var savedLoginInfo : String = ""

    private fun initViews() {
        rl_phone_login = findViewById(R.id.rl_phone_login)
        iv_close = findViewById(R.id.iv_close)
        rl_wechat_login = findViewById(R.id.rl_wechat_login)
    }

    private fun setClickListeners() {
        ClickUtils.setSafeClickListener(rl_phone_login) {
            val intent = Intent(this@ChooseLoginActivity, PhoneLoginActivity::class.java);
            startActivity(intent);
        }
        ClickUtils.setSafeClickListener(rl_wechat_login) {
            EventTracker().track("choose");
        }
        // The close icon only finishes this screen; it does not change the token.
        ClickUtils.setSafeClickListener(iv_close) {
            finish()
        }


    }
}
