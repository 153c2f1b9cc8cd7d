/*
 * Each call makes a new SimpleDateFormat, so no formatter is shared between threads. Times are in
 * the device's default zone.
 */
package app.device

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Today's date and the current time as the app stores them. */
object DeviceInfo {
    fun getTodayDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

    fun getCurrentTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
}
