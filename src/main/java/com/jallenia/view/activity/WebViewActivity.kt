/*
 * Loads the page in a FixedWebView under a back button that finishes the activity.
 */
package com.jallenia.view.activity

import android.os.Bundle
import android.webkit.WebViewClient
import android.widget.ImageView
import com.daily.walker.R
import com.jallenia.base.BaseActivity

/** Shows the page named by the "url" extra (privacy policy, terms) inside the app. */
class WebViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        val webView = findViewById<FixedWebView>(R.id.web_view)
        // A plain WebViewClient keeps link taps inside this WebView rather than handing them to
        // another app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
