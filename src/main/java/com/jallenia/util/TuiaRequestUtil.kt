/*
 * Fetches one activity ad over HTTP GET and maps its JSON reply into AdActivityInfo. sendGet
 * enqueues an OkHttp call, and its ResponseHandler turns every outcome into a string. requestAd
 * parses that string and passes null to its callback for any failure.
 */
package com.jallenia.util

import app.model.AdActivityInfo
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object TuiaRequestUtil {

    /**
     * Fire-and-forget request: the default callback ignores the reply.
     */
    fun get2(url: String) {
        sendGet(url)
    }

    fun requestAd(appKey:String,adSlotId:String, callback: (adInfo: AdActivityInfo?) ->Unit) {
        // The host comes from the walker.tuiaHost system property when it is set, else from a
        // built-in default. The callback runs on OkHttp's background thread, not the main thread.
        sendGet("${System.getProperty("walker.tuiaHost", "https://engine.tuicoco.com")}/index/serving?appKey=${appKey}&adslotId=${adSlotId}"){ text ->
            val jsonObject: JSONObject? = try { JSON.parseObject(text) } catch (e: Exception) { null }
            if(jsonObject==null){
                callback.invoke(null)
                return@sendGet
            }
            val code = jsonObject.getString("code")

            // Only code "0" counts as success. A missing code reads as null and also gives a null
            // result.
            if(code!="0"){
                callback.invoke(null)
                return@sendGet
            }

            val data: JSONObject? = jsonObject.getJSONObject("data")
            if(data==null){
                callback.invoke(null)
                return@sendGet
            }
            val adInfo=AdActivityInfo()
            adInfo.activityUrl = data.getString("activityUrl")
            adInfo.imageUrl = data.getString("imageUrl")
            adInfo.sckId = data.getLong("sckId");
            adInfo.reportClickUrl = data.getString("reportClickUrl");
            adInfo.reportExposureUrl = data.getString("reportExposureUrl");
            callback.invoke(adInfo)
        }
    }

    fun sendGet(url: String, callback: (String) -> Unit = {}) {
        val request = Request.Builder()
            .url(url)
            .get()
            .build()
        OkHttpClient().newCall(request).enqueue(ResponseHandler(callback))
    }

    class ResponseHandler(private val callback: (String) -> Unit): Callback {
        /**
         * A network failure also passes an empty string, the same value that a failed or bodiless
         * response gives.
         */
        override fun onFailure(call: Call, e: IOException) {
            callback.invoke("")
        }

        override fun onResponse(call: Call, response: Response) {
            // A non-2xx response or a null body passes an empty string, as a failure does; the
            // response is closed either way.
            //对服务器的返回结果进行处理
            val text = response.use { if (it.isSuccessful) it.body?.string() else null }
            callback.invoke(text ?: "")
        }

    }


}
