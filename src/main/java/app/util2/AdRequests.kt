/*
 * Every ad slot defaults to a 1080 by 1920 size and the plain load type; JvmOverloads gives Java
 * callers the shorter forms.
 */
package app.util2

import android.content.Context
import com.bytedance.msdk.api.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType

/** Builds the GroMore ad slot every request uses. */
object AdRequests {
    @JvmStatic
    @JvmOverloads
    fun buildRequest(context: Context?, loadType: Int = TTAdLoadType.LOAD.ordinal, width: Int = 1080, height: Int = 1920) =
        AdSlot(width, height, loadType)
}
