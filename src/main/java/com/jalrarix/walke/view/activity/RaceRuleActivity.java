/*
 * Rules screen that shows the race-rule layout and closes itself when the back icon is tapped.
 */
package com.jalrarix.walke.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jallenia.base.BaseActivity;
import com.daily.walker.R;

/**
 * 活动规则
 */
public final class RaceRuleActivity extends BaseActivity {

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_race_rule);
        ImageView backButton = findViewById(R.id.iv_back);
        // The click goes through a static helper that receives the activity, the same pattern
        // FeedBackActivity uses.
        backButton.setOnClickListener(view -> onBackClicked(this,view));
    }

    public static void onBackClicked(RaceRuleActivity activity, View view) {
        activity.finish();
    }
}
