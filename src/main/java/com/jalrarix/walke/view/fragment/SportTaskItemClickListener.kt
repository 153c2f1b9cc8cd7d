/*
 * Handles a click on one sports check-in task, acting only while its completed count differs from
 * its total. Status 0 starts the task through the earn fragment's presenter. Status 2 claims the
 * reward, sending the task type as the "type" parameter together with whether interstitial ads are
 * enabled. Other statuses do nothing.
 */
package com.jalrarix.walke.view.fragment

import android.view.View
import app.ads2.InterstitialAdManager
import app.model.SignInInfo
import com.jalrarix.walke.MyApplication
import kotlin.jvm.internal.Ref

class SportTaskItemClickListener(
    private val sportTask: SignInInfo.SportsClockIn,
    private val fragment: EarnFragment,
    private val startUrl: Ref.ObjectRef<String>,
    private val receiveUrl: Ref.ObjectRef<String>
) : (View) -> Unit {
    override fun invoke(view: View) {
        // The test is for inequality, so clicks are ignored once completeNumber equals total.
        if (sportTask.completeNumber != sportTask.total) {
            when (sportTask.status) {
                0 -> fragment.presenter.startTask(
                    fragment.activity,
                    startUrl.element,
                    callback = SportTaskStartCallback(sportTask, fragment)
                )

                2 -> {
                    val params: HashMap<String, String> = HashMap<String, String>()
                    params["type"] = sportTask.type.toString()
                    fragment.presenter.receiveReward(
                        fragment.activity,
                        receiveUrl.element,
                        params,
                        InterstitialAdManager.isAdEnabled(MyApplication.appContext!!),
                        callback = SportTaskReceiveCallback(sportTask, fragment)
                    )
                }
            }
        }
    }
}
