/*
 * Feedback screen with a back icon and a submit button. Back simply closes the screen. Submit
 * shows one of two toasts depending on whether the input is empty, and closes the screen only when
 * something was typed.
 */
package com.jalrarix.walke.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jallenia.base.BaseActivity;
import com.jalrarix.walke.MyApplication;
import com.daily.walker.R;

import app.util2.ToastUtils;

/**
 * 反馈
 */
public final class FeedBackActivity extends BaseActivity {

    public ImageView backButton;
    public EditText feedbackInput;
    public RelativeLayout submitButton;
    

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        backButton = findViewById(R.id.iv_back);
        // All three views must be found before the listeners below are attached, or
        // setOnClickListener would hit null.
        feedbackInput = findViewById(R.id.et);
        submitButton = findViewById(R.id.rl_submit);
        backButton.setOnClickListener(view -> onBackClicked(this, view));
        submitButton.setOnClickListener(view -> onSubmitClicked(this,view));
    }

    public static void onBackClicked(FeedBackActivity activity, View view) {
        activity.finish();
    }

    public static void onSubmitClicked(FeedBackActivity activity, View view) {
        // Only the raw length is checked, so a single space counts as filled and closes the
        // screen.
        if (activity.feedbackInput.getText().toString().length() == 0) {
            // MyApplication.appContext is assigned in MyApplication.onCreate, which runs before
            // any activity.
            ToastUtils.showToast(MyApplication.appContext, "还没有填写哦");
        } else {
            ToastUtils.showToast(MyApplication.appContext, "感谢您的反馈");
            activity.finish();
        }
    }
}
