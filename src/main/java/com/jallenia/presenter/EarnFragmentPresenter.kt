/*
 * Both requests end in callback only on a 200 answer; failures toast and stop there.
 */
package com.jallenia.presenter

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.reward.api.SportApi
import app.reward.api.TaskApi
import com.jallenia.base.BaseActivity

/** The earn tab's task requests, each to the URL the task came with. */
class EarnFragmentPresenter(context: Context) : BasePresenter(context) {

    fun startTask(activity: FragmentActivity?, url: String, callback: () -> Unit) {
        SportApi(context).startSport(url, HashMap()).answer(context) { callback() }
    }

    /** With ads on, the reward is claimed after a reward video. */
    fun receiveReward(
        activity: FragmentActivity?, url: String, params: HashMap<String, String>, adEnabled: Boolean,
        callback: () -> Unit
    ) {
        // Wrapped so it can wait for the video.
        val claim = { TaskApi(context).completeTask(url, params).answer(context) { callback() } }
        // With ads on, the activity must be a BaseActivity, and the claim is sent only after the
        // video's reward is verified.
        if (adEnabled) (activity as BaseActivity).showRewardVideoAd(claim) else claim()
    }
}
