/*
 * Renders adm_h5 ads by loading the ad's HTML markup straight into the banner's shared WebView.
 * Every navigation from that page becomes an external launch plus a click callback. The WebView is
 * configured once in init, and then loadAdHtml, hide and destroy act on it.
 */
package com.dordeno.jallarix.ads.xyads.ads.banner

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import ads.model.AdInfo
import com.dordeno.jallarix.ads.xyads.R
import launcher.AdActionLauncher

@SuppressLint("SetJavaScriptEnabled")
class XYAdBannerWebViewControl(
    xyAdBannerView:XYAdBannerView,
    clickCallback:()->Unit
) {

    private val context: Context = xyAdBannerView.context

    private var webView: WebView

    init {
        webView = xyAdBannerView.findViewById<WebView>(R.id.banner_web_view)
        webView.settings.javaScriptEnabled = true
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        webView.webViewClient = object : WebViewClient() {
            // Returning true keeps the ad page in place; every navigation attempt, not only a tap,
            // counts as a click.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                AdActionLauncher.openExternal(context, url)

                // 点击回调
                clickCallback()
                // 拦截跳转
                return true
            }
        }
    }

    fun loadAdHtml(adInfo: AdInfo){
        webView.visibility = View.VISIBLE
        // For this type, getMediaUrl holds the HTML markup itself, which is loaded with no base
        // URL.
        webView.loadDataWithBaseURL(
            null,
            adInfo.getMediaUrl()!!,
            "text/html",
            "UTF-8",
            null
        )
    }

    fun hide(){
        webView.visibility = View.INVISIBLE
    }

    fun destroy(){
        webView.visibility = View.INVISIBLE
        // After destroy the WebView can't be used again, so this control must not be reused.
        webView.destroy()
    }
}
