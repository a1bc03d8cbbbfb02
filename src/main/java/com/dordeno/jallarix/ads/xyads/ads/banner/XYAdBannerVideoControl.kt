/*
 * Plays a banner's video ad, muted and looping, in the VideoView from the banner's layout, through
 * a local cache proxy URL. play wires two callbacks on the VideoView. When the video is prepared,
 * it is muted, started and resized to fit the banner. On each completion it restarts from zero and
 * reports the play-end tracker. pauseAndSave and resume share savedPosition, where -1 means
 * nothing is saved, so resume only acts after a pause.
 */
package com.dordeno.jallarix.ads.xyads.ads.banner

import android.media.MediaPlayer
import android.view.View
import android.widget.VideoView
import ads.model.AdInfo
import com.dordeno.trdparty.videocache.VideoCacheProxy
import com.dordeno.jallarix.ads.xyads.R
import com.dordeno.jallarix.ads.xyads.ads.common.SizeFitter
import com.dordeno.jallarix.ads.xyads.ads.common.XYAdTrackerMgr

// 视频播放器
class XYAdBannerVideoControl(xyAdBannerView: XYAdBannerView) {

    companion object {
        const val TAG = "XYAdView Video"
    }

    private val banner = xyAdBannerView
    private val videoView = xyAdBannerView.findViewById<VideoView>(R.id.videoView)
    /**
     * Milliseconds into the video at the last pause; -1 means no saved position, so resume does
     * nothing.
     */
    private var savedPosition = -1


    // 视频播放处理
    fun play(adInfo: AdInfo, priceLevel: Int?) {
        videoView.visibility = View.VISIBLE

        // 获取视频url，经缓存代理播放
        val url = adInfo.getMediaUrl()
        val proxyUrl = if (url != null) {
            VideoCacheProxy.instance.getProxyUrl(url)
        } else {
            null
        }
        videoView.setVideoPath(proxyUrl)
        videoView.setOnPreparedListener { fitVideoToView(it) }
        videoView.setOnCompletionListener { replayAndTrack(adInfo, priceLevel, it) }
    }

    private fun replayAndTrack(adInfo: AdInfo, priceLevel: Int?, player: MediaPlayer) {
        // 播放完成一次
        player.seekTo(0)
        player.start()
        // Because every completion restarts playback, the end tracker is reported once per loop,
        // not once per ad.
        val endTrack = adInfo.getPlayEndTrackerUrl()
        if (endTrack != null) {
            XYAdTrackerMgr(endTrack).report(videoView.context, priceLevel)
        }
    }

    private fun fitVideoToView(player: MediaPlayer) {
        // 实现自动播放、静音方式
        player.setVolume(0f, 0f)
        videoView.start()

        // The banner's laid-out size at prepare time is the box the video is fitted into.
        val liveHeight = banner.height
        val liveWidth = banner.width

        val videoWidth = player.videoWidth
        val videoHeight = player.videoHeight

        val fittedSize =
            SizeFitter.DEFAULT.calculateFittedSize(videoWidth, videoHeight, liveWidth, liveHeight)

        // 根据计算的比例调整视频尺寸
        videoView.layoutParams.width = fittedSize.first
        videoView.layoutParams.height = fittedSize.second
    }

    // --- Video 处理 ---
    fun pauseAndSave() {
        videoView.pause()
        savedPosition = videoView.currentPosition
    }

    fun release() {
        videoView.visibility = View.INVISIBLE
        videoView.pause()
        videoView.stopPlayback()
    }

    fun stop() {
        videoView.stopPlayback()
        videoView.visibility = View.INVISIBLE
    }

    fun resume() {
        // Example: a pause at 12000 ms saves 12000, and resume seeks there and clears it, so a
        // second resume without a new pause does nothing.
        if (savedPosition >= 0) {
            videoView.seekTo(savedPosition)
            videoView.start()
            savedPosition = -1 // 播放后重置
        }
    }

    fun onVisibilityChanged(changedView: View, visibility: Int) {
        when (visibility) {
            View.VISIBLE -> {
                // A VISIBLE change resumes only while the banner itself is VISIBLE; INVISIBLE and
                // GONE both pause and save the position.
                if (banner.visibility == View.VISIBLE) {
                    resume()
                }
            }
            View.INVISIBLE, View.GONE -> {
                pauseAndSave()
            }
        }
    }
}
