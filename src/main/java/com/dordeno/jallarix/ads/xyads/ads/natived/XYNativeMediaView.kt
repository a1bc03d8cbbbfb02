/*
 * Shows one ad's media in an inflated layout with an image view, a video view and a web view.
 * setAdInfo hides all three and pauses the video, then makes the view matching the content type
 * visible and loads it. Video plays through the cache proxy, resizes itself once its size is known
 * and sends the play-end tracker on each loop. Mute, pause, resume and release forward to the
 * video view. An unknown type or an empty url leaves all three hidden.
 */
package com.dordeno.jallarix.ads.xyads.ads.natived

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.widget.FrameLayout
import android.widget.ImageView
import ads.model.AdInfo
import coil.load
import com.dordeno.trdparty.videocache.VideoCacheProxy
import com.dordeno.jallarix.ads.xyads.ads.common.SizeFitter
import com.dordeno.jallarix.ads.xyads.ads.common.XYAdTrackerMgr
import com.dordeno.jallarix.ads.xyads.ads.player.VideoTextureView
import com.dordeno.jallarix.ads.xyads.databinding.XyAdNativeMediaViewBinding

/**
 * 原生广告的素材区：按素材类型显示图片、视频（经缓存代理播放）或 H5。
 */
class XYNativeMediaView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val binding = XyAdNativeMediaViewBinding.inflate(LayoutInflater.from(context), this, true)

    private var adInfo: AdInfo? = null

    /**
     * Shows the media of adInfo; video starts muted unless setMute(false) was called.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setAdInfo(adInfo: AdInfo) {
        this.adInfo = adInfo
        val url = adInfo.getMediaUrl()
        binding.imageView.visibility = GONE
        // Pausing before the switch stops a previous ad's video from playing on behind a hidden
        // view.
        binding.videoView.pause()
        binding.videoView.visibility = GONE
        binding.webView.visibility = GONE
        // adInfo is already stored at this point, so hasVideo still reflects the type even when
        // nothing is shown.
        if (url.isNullOrEmpty()) {
            return
        }
        when (adInfo.getContentType()) {
            AdInfo.TYPE_IMAGE -> {
                binding.imageView.visibility = VISIBLE
                binding.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                binding.imageView.load(url)
            }

            AdInfo.TYPE_VIDEO -> {
                binding.videoView.visibility = VISIBLE
                binding.videoView.playListener = object : VideoTextureView.PlayListener {
                    override fun onVideoSizeChanged(width: Int, height: Int) {
                        fitVideo(width, height)
                    }

                    override fun onPlayEnd() {
                        // The end tracker goes out after every pass of the looping video.
                        adInfo.getPlayEndTrackerUrl()?.let {
                            XYAdTrackerMgr(it).report(context, null)
                        }
                    }
                }
                // The player gets the proxy's url, not the original, so the video can be served
                // from the cache.
                binding.videoView.play(VideoCacheProxy.instance.getProxyUrl(url))
            }

            AdInfo.TYPE_H5 -> {
                binding.webView.visibility = VISIBLE
                binding.webView.settings.javaScriptEnabled = true
                binding.webView.settings.domStorageEnabled = true
                // LOAD_NO_CACHE makes the page load from the network each time it is shown.
                binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                binding.webView.loadUrl(url)
            }

            AdInfo.TYPE_ADM_H5 -> {
                // An ADX bid: mediaUrl holds the HTML markup itself.
                binding.webView.visibility = VISIBLE
                binding.webView.settings.javaScriptEnabled = true
                binding.webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null)
            }

            else -> {}
        }
    }

    private fun fitVideo(videoWidth: Int, videoHeight: Int) {
        // The fitted size is computed from the video's own size and this view's current width and
        // height, then applied as the video view's layout size.
        val fitted = SizeFitter.DEFAULT.calculateFittedSize(videoWidth, videoHeight, width, height)
        val params = binding.videoView.layoutParams
        params.width = fitted.first
        params.height = fitted.second
        binding.videoView.layoutParams = params
    }

    fun hasVideo(): Boolean = adInfo?.getContentType() == AdInfo.TYPE_VIDEO

    fun isMute(): Boolean = binding.videoView.isMute()

    fun setMute(mute: Boolean) {
        binding.videoView.setMute(mute)
    }

    fun pause() {
        binding.videoView.pause()
    }

    fun resume() {
        // Only a visible video view resumes, so an image or H5 ad never restarts a hidden player.
        if (binding.videoView.visibility == View.VISIBLE) {
            binding.videoView.resume()
        }
    }

    fun release() {
        binding.videoView.release()
        binding.webView.stopLoading()
        // Once adInfo is cleared, hasVideo returns false.
        adInfo = null
    }
}
