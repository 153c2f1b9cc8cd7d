package app.ads

/** Throttle on ad shows: the time of the last show; reset() lets the next show run at once. */
object ShowThrottle {
    @JvmStatic
    var lastShowTime = 0L

    @JvmStatic
    fun reset() {
        lastShowTime = 0L
    }
}
