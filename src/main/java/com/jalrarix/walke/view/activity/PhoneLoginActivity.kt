/*
 * Phone-number screen where the user asks LoginPresenter for an SMS code and then submits the
 * number and code. The "from" extra decides the title. lastClickTime, countdown and isSending gate
 * the get-code button. After the presenter's send callback runs, updateCountdownText reposts
 * itself every second until the countdown resets. The login callback finishes the activity.
 */
package com.jalrarix.walke.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.core.login.LoginPresenter
import app.core.util.PhoneUtils
import app.util2.ToastUtils
import app.util2.ClickUtils
import com.jallenia.base.BaseActivity
import com.jalrarix.walke.MyApplication
import com.daily.walker.R

class PhoneLoginActivity : BaseActivity() {

    private var isSending = false
    private var lastClickTime = 0L
    private lateinit var presenter: LoginPresenter

    private lateinit var phoneInput: EditText
    private lateinit var codeInput: EditText
    private lateinit var getCodeButton: TextView
    private lateinit var loginLayout: RelativeLayout
    private lateinit var backButton: ImageView
    private lateinit var titleText: TextView

    private var fromSource = 0  //来源页面,默认是0,为1时标题显示绑定手机号


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phone_login)
        if (intent.hasExtra("from")) {
            // getIntExtra already defaults to 0; any value other than 1 keeps the layout's own
            // title.
            fromSource = intent.getIntExtra("from",0)
        } 
        // fromSource is read before bindViews so the title check sees the extra.
        bindViews()
        initListeners()
        // The presenter is created after the listeners are wired. This is fine because it is only
        // used inside click handlers, which run after onCreate returns.
        presenter = LoginPresenter(MyApplication.appContext!!)
    }

    private fun bindViews() {
        backButton = findViewById(R.id.iv_back)
        phoneInput = findViewById(R.id.et_phone)
        codeInput = findViewById(R.id.et_code)
        getCodeButton = findViewById(R.id.tv_get_code)
        loginLayout = findViewById(R.id.rl_login)
        titleText = findViewById(R.id.tv_title)
        if (fromSource == 1 ) {
            titleText.text = "绑定手机号"
        }
    }

    private fun initListeners() {
      ClickUtils.setSafeClickListener(backButton) {
            finish()
        }
        ClickUtils.setSafeClickListener(getCodeButton) {
            // A tap is accepted only if 500 ms have passed and countdown is back at 60. Rejected
            // taps also move lastClickTime: with a tap at 0 ms and another at 300 ms, the next
            // accepted tap must come at 800 ms or later.
            if (System.currentTimeMillis() - lastClickTime >= 500 && countdown >= 60) {
                lastClickTime = System.currentTimeMillis();
                var phone = phoneInput.text.toString()
                // lastClickTime is already updated, so after this toast a retry must wait another
                // 500 ms.
                if (!PhoneUtils.isValidPhone(phone)) {
                    ToastUtils.showToast(MyApplication.appContext!!, "请输入正确的手机号")
                    return@setSafeClickListener
                }
                if (!isSending) {
                    if (phoneInput.text.toString().isNotEmpty()) {
                        // When the presenter invokes the callback, the code field gains focus and
                        // the countdown starts, which drops countdown below 60 and blocks further
                        // sends.
                        presenter.sendVerifyCode(this, phoneInput.text.toString()) {
                            codeInput.isFocusable = true
                            codeInput.isFocusableInTouchMode = true
                            codeInput.requestFocus()
                            updateCountdownText()
                        }
                    }
                }
            } else {
                lastClickTime = System.currentTimeMillis();
            }
        }

        ClickUtils.setSafeClickListener(loginLayout) {
            var phone = phoneInput.text.toString()
            if (!PhoneUtils.isValidPhone(phone)) {
                ToastUtils.showToast(MyApplication.appContext!!, "请输入正确的手机号")
                return@setSafeClickListener
            }
            if (phoneInput.text.toString().isNotEmpty()) {
                if (codeInput.text.toString().isNotEmpty()) {
                    // Finishing returns to the previous screen; for PersonalActivity, its onResume
                    // then re-reads the bind status.
                    presenter.loginWithPhone(this, phoneInput.text.toString(), codeInput.text.toString()) {
                        finish()
                    }
                }
            }

        }
    }

    /**
     * Property initializers run at construction, so this is 60 before any click even though it is
     * declared after its first use.
     */
    private var countdown = 60 // 60秒倒计时
    @SuppressLint("SetTextI18n")
    private fun updateCountdownText() {
        // Trace: the first call shows "60S" and leaves 59, and each later call runs one second
        // after the previous one. At 59 s it shows "1S" and leaves 0. At 60 s it restores "获取" and
        // resets to 60, which re-enables the button.
        if (countdown == 0) {
            getCodeButton.text = "获取"
            isSending = false
            countdown = 60
        } else {
            getCodeButton.text = "${countdown}S"
            countdown--
            getCodeButton.postDelayed({ updateCountdownText() }, 1000)
        }
    }

}
