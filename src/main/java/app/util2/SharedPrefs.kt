/*
 * All keys live in one private preferences file named walker; reads never return null, and a
 * missing int reads as 0.
 */
package app.util2

import android.content.Context

/** The app's key-value preferences, one file; a missing string reads as "". */
object SharedPrefs {
    private fun prefs(context: Context) = context.getSharedPreferences("walker", Context.MODE_PRIVATE)

    fun getString(context: Context, key: String): String = prefs(context).getString(key, "") ?: ""

    fun putString(context: Context, key: String, value: String) {
        // apply updates memory at once and writes to disk in the background.
        prefs(context).edit().putString(key, value).apply()
    }

    fun getInt(context: Context, key: String): Int = prefs(context).getInt(key, 0)

    fun putInt(context: Context, key: String, value: Int) {
        prefs(context).edit().putInt(key, value).apply()
    }
}
