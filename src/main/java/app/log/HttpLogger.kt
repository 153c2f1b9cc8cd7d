/*
 * Sends every line to Logcat at debug level under the caller's tag.
 */
package app.log

import android.util.Log

/** Where RetrofitFactory's HTTP logging interceptor writes its lines. */
object HttpLogger {
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
