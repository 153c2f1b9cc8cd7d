/*
 * Has no layout or other work; onCreate runs super first and then hands the instance to the
 * KeepManager singleton.
 */
package com.jallenia.keep;

import android.app.Activity;
import android.os.Bundle;

import keep.activity.KeepManager;

/**
 * 保活Activity: registers itself with KeepManager, which finishes it.
 */
public class KeepActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KeepManager.getInstance().setActivity(this);
    }
}
