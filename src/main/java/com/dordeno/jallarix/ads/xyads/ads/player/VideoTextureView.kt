package com.dordeno.jallarix.ads.xyads.ads.player

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import com.dordeno.jallarix.ads.xyads.ads.common.AdLogger

/**
 * 广告视频播放控件：ExoPlayer 渲染到 TextureView，循环播放，默认静音。
 */
class VideoTextureView : TextureView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    interface PlayListener {
        /** The video's own size is known. */
        fun onVideoSizeChanged(width: Int, height: Int) {}

        /** One pass of the video has finished (it then loops). */
        fun onPlayEnd() {}

        fun onPlayError(message: String?) {}
    }

    private var player: ExoPlayer? = null
    private var muted = true
    private var url: String? = null
    var playListener: PlayListener? = null

    private val playerListener = object : Player.Listener {
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            if (videoSize.width > 0 && videoSize.height > 0) {
                playListener?.onVideoSizeChanged(videoSize.width, videoSize.height)
            }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // With REPEAT_MODE_ALL the end of each pass shows up as a repeat transition.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
                playListener?.onPlayEnd()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            AdLogger.e("video error: ${error.message}")
            playListener?.onPlayError(error.message)
        }
    }

    /**
     * Prepares url and starts playing as soon as it is ready.
     */
    fun play(url: String) {
        this.url = url
        val exo = player ?: ExoPlayer.Builder(context).build().also {
            it.addListener(playerListener)
            it.setVideoTextureView(this)
            player = it
        }
        exo.repeatMode = Player.REPEAT_MODE_ALL
        exo.volume = if (muted) 0f else 1f
        exo.setMediaItem(MediaItem.fromUri(url))
        exo.prepare()
        exo.playWhenReady = true
    }

    fun isMute(): Boolean = muted

    fun setMute(mute: Boolean) {
        muted = mute
        player?.volume = if (mute) 0f else 1f
    }

    fun pause() {
        player?.playWhenReady = false
    }

    fun resume() {
        player?.playWhenReady = true
    }

    fun isPlaying(): Boolean = player?.isPlaying == true

    /**
     * Frees the player; the url is kept, so attaching the view again replays it.
     */
    fun release() {
        player?.let {
            it.removeListener(playerListener)
            it.clearVideoTextureView(this)
            it.release()
        }
        player = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A recycled view that was released on detach plays its video again.
        val last = url
        if (player == null && last != null) {
            play(last)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }
}
