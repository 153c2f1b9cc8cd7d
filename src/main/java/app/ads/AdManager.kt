/*
 * Initialises the SDK that matches the given type, using the activity's application context rather
 * than the activity. Only the BDAd type triggers any work here.
 */
package app.ads

import android.app.Activity
import com.dorvanor.sdk.manager.BDManager
import com.jallenia.ad.AdSdkType

/** Starts an ad SDK before its ads are loaded. */
object AdManager {
    fun loadAds(activity: Activity, type: AdSdkType) {
        when (type) {
            AdSdkType.BDAd -> BDManager.getStance().init(activity.applicationContext)
        }
    }
}
