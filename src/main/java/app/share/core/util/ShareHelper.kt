/*
 * Each share builds a fresh WXAPI for the app id that matches this package, registers it and sends
 * one webpage message. Nothing is kept between calls.
 */
package app.share.core.util

import app.model.StringHolder
import com.jallenia.enums.ApplicationEnum
import com.jalrarix.walke.MyApplication
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Shares a web page to WeChat: holder.first is the page, second the description, third the title;
 * timeline picks Moments over a chat. The result comes back through WXEntryActivity.
 */
class ShareHelper {
    fun share(timeline: Boolean, holder: StringHolder) {
        // The !! throws if MyApplication.appContext is still null when a share is attempted.
        val context = MyApplication.appContext!!
        val appId = ApplicationEnum.getWechatAppId(context.packageName)
        val api = WXAPIFactory.createWXAPI(context, appId, true)
        api.registerApp(appId)
        val page = WXWebpageObject()
        page.webpageUrl = holder.first
        val message = WXMediaMessage(page)
        message.title = holder.third
        message.description = holder.second
        val req = SendMessageToWX.Req()
        // The current time in milliseconds makes the transaction id differ from call to call, so a
        // returning response can be told apart from earlier sends.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        req.scene = if (timeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }
}
