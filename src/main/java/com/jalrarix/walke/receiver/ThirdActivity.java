/*
 * Trampoline activity with no UI: it starts SplashActivity when the app-wide splashNeeded flag is
 * set, and it always finishes itself.
 */
package com.jalrarix.walke.receiver;

import android.content.Intent;
import android.os.Bundle;

import com.jallenia.base.BaseActivity;
import com.jalrarix.walke.MyApplication;
import com.jalrarix.walke.view.activity.SplashActivity;

public final class ThirdActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyApplication.stateHolder.getSplashNeeded()) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        }
        // Runs on both paths, so this activity never stays on the back stack.
        finish();
    }

}
