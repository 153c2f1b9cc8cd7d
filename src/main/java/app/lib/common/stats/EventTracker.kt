/*
 * Stateless. Each call passes the application context, the event id and AppInfo.channelId straight
 * to MobclickAgent.onEvent.
 */
package app.lib.common.stats

import app.config.AppInfo
import com.jalrarix.walke.MyApplication
import com.umeng.analytics.MobclickAgent

/** Reports a named event to umeng analytics, labelled with the channel as the other events are. */
class EventTracker {
    fun track(event: String) {
        MobclickAgent.onEvent(MyApplication.appContext, event, AppInfo.channelId)
    }
}
