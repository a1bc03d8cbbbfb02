/*
 * Builds the end page in code from the EndPageInfo returned by the hosting XYAdActivityV2, and
 * leaves a bare black page if there is none or if another activity hosts it. Type 2 plays a
 * looping VideoView through the cache proxy, type 22 loads a web page, and any other type loads an
 * image; a tap on the content goes to the host's click handler. A manual-close countdown, an
 * auto-close countdown and a shake detector are set up only as the config asks, then follow the
 * fragment's resume, pause and view destruction.
 */
package com.dordeno.jallarix.ads.xyads.ads.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import coil.load
import com.dordeno.trdparty.videocache.VideoCacheProxy
import com.dordeno.jallarix.ads.xyads.ads.api.EndPageInfo
import com.dordeno.jallarix.ads.xyads.ads.widget.CountDownTimerEx
import com.dordeno.jallarix.ads.xyads.ads.widget.ShakeDetector

/**
 * 套装广告的结束页：主素材看完后显示。按 EndPageInfo 显示图片、视频或 H5，控制手动关闭、自动关闭与摇一摇跳转。
 * Clicks, shakes and closes go back to the hosting XYAdActivityV2.
 */
class XYAdFragEndPage : Fragment() {

    companion object {
        private const val TYPE_IMAGE = 1
        private const val TYPE_VIDEO = 2
        private const val TYPE_H5 = 22

        /**
         * The end page video loops: each completion starts it again from the beginning.
         */
        @JvmStatic
        fun handleVideoCompletion(player: MediaPlayer) {
            // Seeking to zero before starting replays the video from the beginning instead of
            // leaving it stopped on its last frame.
            player.seekTo(0)
            player.start()
        }
    }

    private var closeTimer: CountDownTimerEx? = null
    private var autoCloseTimer: CountDownTimerEx? = null
    private var shakeDetector: ShakeDetector? = null
    private var videoView: VideoView? = null

    /**
     * Null when the fragment is detached or hosted by another activity, and then every call
     * through it does nothing.
     */
    private val host: XYAdActivityV2? get() = activity as? XYAdActivityV2

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val root = FrameLayout(ctx)
        root.setBackgroundColor(Color.BLACK)
        val endPage = host?.endPage() ?: return root
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        val content: View = when (endPage.type) {
            TYPE_VIDEO -> VideoView(ctx).also { video ->
                videoView = video
                video.setVideoPath(VideoCacheProxy.instance.getProxyUrl(endPage.url))
                // Playback starts as soon as the video is prepared; onResume also calls start.
                video.setOnPreparedListener { it.start() }
                video.setOnCompletionListener(VideoCompletionListener())
            }

            TYPE_H5 -> WebView(ctx).also { web ->
                web.settings.javaScriptEnabled = true
                web.settings.domStorageEnabled = true
                web.loadUrl(endPage.url)
            }

            else -> ImageView(ctx).also { image ->
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                image.load(endPage.url)
            }
        }
        root.addView(content, FrameLayout.LayoutParams(match, match, Gravity.CENTER))
        content.setOnClickListener { host?.onEndPageClick() }

        val pad = (12 * resources.displayMetrics.density).toInt()
        val closeView = TextView(ctx).apply {
            setTextColor(Color.WHITE)
            setBackgroundColor(0x66000000)
            setPadding(pad, pad / 2, pad, pad / 2)
            text = "\u2715"
            visibility = View.GONE
            // Closing the end page finishes the whole host activity.
            setOnClickListener { host?.finish() }
        }
        root.addView(closeView, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END
        ).apply { setMargins(pad, pad * 3, pad, pad) })

        if (endPage.manualCloseEnable) {
            // Zero or less shows the close mark at once; otherwise the countdown runs first, so 5
            // gives a 5000 ms timer.
            if (endPage.manualCloseSecond <= 0) {
                closeView.visibility = View.VISIBLE
            } else {
                closeTimer = CountDownTimerEx(endPage.manualCloseSecond * 1000L, 1000L, viewLifecycleOwner.lifecycleScope).apply {
                    setTickListener { remaining ->
                        // During the countdown the button is either hidden or shows the seconds left.
                        if (!endPage.hiddenCloseBtnInCountdown) {
                            closeView.visibility = View.VISIBLE
                            // Rounds up to whole seconds: 4200 ms left shows 5.
                            closeView.text = ((remaining + 999) / 1000).toString()
                        }
                    }
                    setFinishListener {
                        closeView.visibility = View.VISIBLE
                        closeView.text = "\u2715"
                    }
                    start()
                }
            }
        }
        if (endPage.autoCloseEnable) {
            // Auto close finishes the host whether or not the manual close button has appeared
            // yet.
            autoCloseTimer = CountDownTimerEx(endPage.autoCloseSecond * 1000L, 1000L, viewLifecycleOwner.lifecycleScope).apply {
                setFinishListener { host?.finish() }
                start()
            }
        }
        if (endPage.shakeEnable) {
            // A shake counts as a click on the end page; the detector listens only between
            // onResume and onPause.
            shakeDetector = ShakeDetector { host?.onEndPageClick() }
        }
        return root
    }

    override fun onResume() {
        super.onResume()
        closeTimer?.resume()
        autoCloseTimer?.resume()
        videoView?.start()
        // context is null once the fragment is detached, and then the detector is not started.
        context?.let { shakeDetector?.start(it) }
    }

    override fun onPause() {
        super.onPause()
        closeTimer?.pause()
        autoCloseTimer?.pause()
        videoView?.pause()
        shakeDetector?.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        closeTimer?.cancel()
        autoCloseTimer?.cancel()
        videoView?.stopPlayback()
        // The field is cleared with the view, so later lifecycle calls no longer reach the stopped
        // player.
        videoView = null
        shakeDetector?.stop()
    }
}
