/*
 * Shows one banner ad of one of four content types (video, image, an h5 page or adm_h5 HTML)
 * inside an inflated layout, and handles measuring, clicks, impression tracking and teardown.
 * setAdInfo clears the previous content, dispatches by content type, binds clicks and reports the
 * show tracker. Video goes to XYAdBannerVideoControl and adm_h5 to XYAdBannerWebViewControl; each
 * control is created once and then reused. The h5 and adm_h5 paths share banner_web_view, and each
 * installs its own WebViewClient on it. onImpressionChanged pauses and resumes the video, and
 * release tears down the controls.
 */
package com.dordeno.jallarix.ads.xyads.ads.banner

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import ads.model.AdInfo
import coil.load
import com.dordeno.jallarix.ads.xyads.R
import com.dordeno.jallarix.ads.xyads.ads.common.XYAdTrackerMgr
import com.dordeno.jallarix.ads.xyads.ads.common.XYAdUrlParser
import com.dordeno.jallarix.ads.xyads.ads.ui.XYAdBaseView
import launcher.AdActionLauncher
import launcher.DeepLinkHandler
import listener.AdShownListener

/**
 * 新广告控件
 */
@SuppressLint("SetJavaScriptEnabled")
class XYAdBannerView : XYAdBaseView {
    /**
     * Each constructor inflates the same layout into this view, sets a black background and sets
     * the tag; the three bodies are identical.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.xy_ad_view, this, true)
        setBackgroundColor(android.graphics.Color.BLACK)
        this@XYAdBannerView.tag = "XYAdBannerView"

    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.xy_ad_view, this, true)
        setBackgroundColor(android.graphics.Color.BLACK)
        this@XYAdBannerView.tag = "XYAdBannerView"

    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.xy_ad_view, this, true)
        setBackgroundColor(android.graphics.Color.BLACK)
        this@XYAdBannerView.tag = "XYAdBannerView"

    }

    // 播放控制
    private var videoControl: XYAdBannerVideoControl? = null
    private var webViewControl: XYAdBannerWebViewControl? = null

    // 播放的AdInfo
    private var adInfo: AdInfo? = null
    /**
     * Receives every impression change before the video control reacts to it.
     */
    private var lifecycleListener: ImpressionListener? = null
    private var clickListener: AdShownListener? = null

    // 控件尺寸
    private var size: Pair<Int, Int> = Pair(320, 50)

    private val ivContent by lazy { findViewById<ImageView>(R.id.ivContent) }
    private val webView by lazy { findViewById<WebView>(R.id.banner_web_view) }

    // 设置控件宽高比例
    fun setWidthAndHeight(width: Int?, height: Int?) {
        // Both values are needed; if either is null, the previous ratio stays.
        if (width != null && height != null) {
            this.size = Pair(width, height)
        }
    }

    /**
     * 设置广告信息，开始渲染广告UI
     *
     * @param adInfo 广告信息
     */
    fun setAdInfo(adInfo: AdInfo, priceLevel: Int?, clickListener: AdShownListener?) {
        this.adInfo = adInfo
        this.clickListener = clickListener
        val contentType = adInfo.getContentType()
        val mediaUrl = adInfo.getMediaUrl()
        // An empty content type or media URL returns before anything is cleared, so the previous
        // ad stays on screen and no show tracker is reported.
        if (contentType.isNullOrEmpty()) {
            return
        }

        if(mediaUrl.isNullOrEmpty()){
            return
        }

        // 停止之前的视频播放
        videoControl?.stop()
        webViewControl?.hide()
        ivContent.setImageDrawable(null)
        ivContent.visibility = GONE
        webView.visibility = GONE

        // Only these four types render anything; any other type leaves the view blank but still
        // reaches the show report below.
        when (contentType) {
            "video" -> {
                if (videoControl == null) {
                    videoControl = XYAdBannerVideoControl(this)
                }
                videoControl!!.play(adInfo, priceLevel)
                bindClick(adInfo, priceLevel, clickListener)
            }

            "image" -> {
                loadImage(adInfo)
                bindClick(adInfo, priceLevel, clickListener)
            }

            "h5" -> {
                loadH5(adInfo.getMediaUrl()!!, priceLevel)
                bindWebTouch(adInfo, priceLevel, clickListener)
            }

            "adm_h5" -> {
                // The control is built on the first adm_h5 ad and reused afterwards; clicks for
                // this type come from the control's navigation callback rather than from a click
                // or touch listener.
                if(webViewControl==null){
                    webViewControl = XYAdBannerWebViewControl(this) {
                        clickListener?.onAdClicked(adInfo)
                    }
                }

                webViewControl!!.loadAdHtml(adInfo)
            }

            else -> {}
        }

        // 展示上报
        if (adInfo.getShowTrackerUrl() != null) {
            XYAdTrackerMgr(adInfo.getShowTrackerUrl()!!).report(context, priceLevel)
        }
    }

    /**
     * 设置生命周期处理
     *
     */
    fun setLifecycleListener(listener: ImpressionListener) {
        lifecycleListener = listener
    }

    /**
     * 控件大小变化时，按广告宽高比算出广告显示高度
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is kept as offered and the height is derived from the ratio in size. Example:
        // with 320 by 50 and 1080 px offered, the height is 50*1080/320 = 168 after integer
        // division.
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val width = widthSize
        val height = (size.second * widthSize) / size.first
        // Capped at the height the parent offers, unless it is unspecified, so the ad can lose its
        // ratio but never overflows the parent.
        val realHeight = if(MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height>heightSize) heightSize else height

        val finalWidthMeasureSpec =
            MeasureSpec.makeMeasureSpec(width, widthMode)
        val finalHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY)

        super.onMeasure(finalWidthMeasureSpec, finalHeightMeasureSpec)
    }

    override fun onImpressionChanged(impressionState: XYAdBaseView.ImpressionState, visibility: Boolean) {
        // 父容的可见性变化
        lifecycleListener?.onImpressionStateChanged(impressionState, visibility)

        // 控件可见性变化，处理播放控制
        videoControl?.let {
            // Pausing saves the position, and resume only acts if something was saved, so repeated
            // visible events don't restart the video.
            if (impressionState == XYAdBaseView.ImpressionState.NONE || !visibility) {
                it.pauseAndSave()
            } else {
                it.resume()
            }
        }
    }

    fun release() {
        videoControl?.release()
        webViewControl?.destroy()
        // The control destroys this same WebView; without one it is destroyed here.
        if (webViewControl == null) webView.destroy()
    }

    // 视频、图片点击事件
    fun bindClick(adInfo: AdInfo, priceLevel: Int?, clickListener: AdShownListener?) {
        try {
            // An empty click URL clears any earlier click listener, so the banner stops being
            // clickable.
            if (adInfo.getJsonUrl().isEmpty()) {
                setOnClickListener(null)
                return
            }
            setOnClickListener {
                openAd(adInfo, priceLevel, clickListener)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // H5 Web 点击事件，通过 OnTouchListener 实现
    fun bindWebTouch(adInfo: AdInfo, priceLevel: Int?, clickListener: AdShownListener?) {
        try {
            if (adInfo.getJsonUrl().isEmpty()) {
                return
            }
            // Because this listener consumes every event, the WebView's own touch handling never
            // runs, so taps on the page open the ad instead of acting on the page.
            this.webView?.setOnTouchListener(object : OnTouchListener {
                private var downX = 0f
                private var downY = 0f

                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            downX = event.x
                            downY = event.y
                            return true // 必须返回 true
                        }

                        MotionEvent.ACTION_UP -> {
                            // 判断抬起位置是否与按下位置足够接近
                            if (isTapWithinSlop(downX, downY, event.x, event.y)) {
                                openAd(adInfo, priceLevel, clickListener)
                            }
                            return true
                        }
                    }
                    return true // 必须返回 true 以确保事件被消费
                }
            })
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun isTapWithinSlop(
        downX: Float,
        downY: Float,
        upX: Float,
        upY: Float,
    ): Boolean {
        // Check if the up position stays within the slop of the down position
        val slop = 10f
        // Both axes must move strictly less than 10, measured in raw pixels and not scaled for
        // density.
        return (Math.abs(downX - upX) < slop &&
                Math.abs(downY - upY) < slop)
    }

    private fun openAd(adInfo: AdInfo, priceLevel: Int?, clickListener: AdShownListener?) {
        // If no URL can be built, the click does nothing at all: no launch, no tracker and no
        // callback.
        val subclickUrl = XYAdUrlParser.buildUrl(adInfo.getJsonUrl(), priceLevel) ?: return
        // Code 950 opens the URL outside the app and 949 opens it inside; any other code launches
        // nothing but still reports the click and notifies the listener.
        when (adInfo.getEventCode()) {
            AdInfo.EVENT_CODE_950 -> AdActionLauncher.openExternal(context, subclickUrl)
            AdInfo.EVENT_CODE_949 -> AdActionLauncher.openInApp(context, subclickUrl)
        }
        val clickTracker = adInfo.getClickTrackerUrl()
        if (clickTracker != null) {
            XYAdTrackerMgr(clickTracker).report(context, priceLevel)
        }
        clickListener?.onAdClicked(adInfo)
    }


    // --- Image 处理 ---

    fun loadImage(adInfo: AdInfo) {
        ivContent.visibility = VISIBLE
        ivContent.scaleType = ImageView.ScaleType.FIT_CENTER
        // Coil loads the image asynchronously, and FIT_CENTER fits it whole inside the fixed-ratio
        // view.
        ivContent.load(adInfo.getMediaUrl())
    }

    // --- H5 处理 ---

    fun loadH5(url: String, priceLevel: Int?) {
        val webView = this.webView
        // 检查是否已经设置过客户端
        if (webView.url.isNullOrEmpty()) {
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.domStorageEnabled = true // 支持 LocalStorage
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

            // 设置 WebViewClient 处理导航
            webView.webViewClient = object : WebViewClient() {
                // This reads the view's current adInfo and clickListener fields, so a handled deep
                // link counts as a click for whichever ad is set when it fires; other URLs return
                // false and load in this WebView.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val requestUrl = request?.url?.toString()
                    if (requestUrl != null && DeepLinkHandler.handle(context, requestUrl)) {
                        clickListener?.onAdClicked(adInfo)
                        return true
                    }
                    return false
                }
            }
        }

        // 开始加载
        val subUrl = XYAdUrlParser.buildUrl(url, priceLevel)
        webView.visibility = VISIBLE
        webView.loadUrl(subUrl!!)
    }

    fun reset() {
        videoControl?.stop()
        webViewControl?.hide()
        // Unlike setAdInfo, which uses GONE, reset makes both views INVISIBLE, so they still take
        // up their space.
        ivContent.visibility = INVISIBLE
        webView.visibility = INVISIBLE
    }
}
