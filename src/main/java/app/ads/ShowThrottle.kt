/*
 * Keeps no state of its own. The zero goes into InterstitialAdManager's shared lastShowTime field.
 */
package app.ads

import app.ads2.InterstitialAdManager

/** The throttle on ad shows is the last show time InterstitialAdManager keeps; reset() clears it. */
object ShowThrottle {
    @JvmStatic
    fun reset() {
        InterstitialAdManager.lastShowTime = 0L
    }
}
