/*
 * Changes only the task object's status field; the row on screen is not redrawn here.
 */
package com.jalrarix.walke.view.fragment

import app.model.SignInInfo

/** A claimed task is done for today (status 3), so further taps are ignored. */
class SportTaskReceiveCallback(
    private val sportTask: SignInInfo.SportsClockIn,
    fragment: EarnFragment
) : () -> Unit {
    override fun invoke() {
        sportTask.status = 3
    }
}
