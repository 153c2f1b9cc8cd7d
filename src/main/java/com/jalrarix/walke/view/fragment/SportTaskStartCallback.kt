/*
 * Touches only the task object's status; no request is sent and nothing is redrawn.
 */
package com.jalrarix.walke.view.fragment

import app.model.SignInInfo

/** A started task is under way (status 1), so a second tap does not start it again. */
class SportTaskStartCallback(
    private val sportTask: SignInInfo.SportsClockIn,
    fragment: EarnFragment
) : () -> Unit {
    override fun invoke() {
        sportTask.status = 1
    }
}
