/*
 * Only sets UserInfoStore's user and token to null; nothing is written to preferences here.
 */
package app.util2

import app.ads2.UserInfoStore

/**
 * Ends the old session in memory: the cached user and token are dropped, so the next read takes
 * the account just stored (the tourist registered before this is called).
 */
object SessionUtils {
    @JvmStatic
    fun clearSession() {
        UserInfoStore.userInfo = null
        UserInfoStore.token = null
    }
}
