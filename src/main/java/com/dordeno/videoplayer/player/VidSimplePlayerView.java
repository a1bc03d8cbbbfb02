/*
 * Plays video from an ExoPlayer on a TextureView inside an aspect-ratio frame, and keeps that
 * frame matched to the video's shape. The constructor inflates the layout and puts the TextureView
 * into the frame. setPlayer then binds a player to that surface and registers the inner
 * PlayerListener. After that, playUrl builds a progressive source, prepares it and starts it. The
 * listener reports readiness through OnPlayReadyListener and pushes each new video size to the
 * frame and to OnVideoAspectRatioListener. Call setPlayer before the playback methods, because
 * each of them does nothing while no player is bound.
 */
package com.dordeno.videoplayer.player;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.video.VideoSize;
import com.dordeno.videoplayer.R;

import com.selterel.garvotia.module.tool.editor.misc.dialog.RoundedOutlineProvider;

public class VidSimplePlayerView extends FrameLayout {

    public TextureView textureView;
    public AspectRatioFrameLayout contentFrame;
    public ExoPlayer player;
    /**
     * One listener object is kept so setPlayer can remove exactly the instance it added to the
     * previous player.
     */
    public PlayerListener playerListener = new PlayerListener();
    /**
     * Optional callback; while it is null, the ready state is simply not reported.
     */
    public OnPlayReadyListener readyListener = null;
    /**
     * Optional callback; release sets it back to null.
     */
    public OnVideoAspectRatioListener aspectRatioListener = null;

    public VidSimplePlayerView(@NonNull Context context) {
        this(context, null);
    }

    public VidSimplePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VidSimplePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view itself, so fl_content_frame must exist in
        // vid_simple_player_view_layout for the lookup below to find it.
        LayoutInflater.from(context).inflate(com.dordeno.videoplayer.R.layout.vid_simple_player_view_layout, this);

        contentFrame = findViewById(R.id.fl_content_frame);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textureView = new TextureView(context);
        textureView.setLayoutParams(layoutParams);
        // Index 0 places the video surface beneath any children the layout already put in the
        // frame, so those draw on top of the video.
        contentFrame.addView(textureView, 0);
    }

    public void setPlayer(@Nullable ExoPlayer newPlayer) {
        // Must run on the main thread; on any other thread checkMainThread throws
        // IllegalStateException before anything changes.
        checkMainThread(Looper.myLooper() == Looper.getMainLooper());
        // Rebinding the same player, or passing null when none is bound, returns early, so the
        // listener is never added twice.
        if (this.player == newPlayer) {
            return;
        }

        // The old player is detached from the surface and the listener first, so its frames and
        // events stop reaching this view.
        if (this.player != null) {
            Player oldPlayer = this.player;
            oldPlayer.removeListener(playerListener);
            if (textureView != null) {
                oldPlayer.clearVideoTextureView(textureView);
            }
        }

        // The old player is only unbound here, not released, so whoever owns it must still release
        // it.
        this.player = newPlayer;
        if (newPlayer != null) {
            if (textureView != null) {
                newPlayer.setVideoTextureView(textureView);
            }
            newPlayer.addListener(playerListener);
        }
    }

    /**
     * Clips the TextureView to the rounded outline from RoundedOutlineProvider with radius r;
     * setClipToOutline is what makes the outline actually cut the video.
     */
    public void setPlayerCorner(float r) {
        textureView.setOutlineProvider(new RoundedOutlineProvider(r));
        textureView.setClipToOutline(true);
    }

    public void setResizeMode(int resizeMode) {
        if (null != contentFrame) {
            contentFrame.setResizeMode(resizeMode);
        }
    }

    /**
     * Releases the bound player and drops the reference, so play, pause and playUrl do nothing
     * until setPlayer is called again. The aspect-ratio callback is cleared, but readyListener is
     * kept.
     */
    public void release() {
        aspectRatioListener = null;
        if (null != player) {
            player.release();
            player = null;
        }
    }

    public void pause() {
        if (null != player) {
            player.setPlayWhenReady(false);
        }
    }

    public void play() {
        if (null != player) {
            player.setPlayWhenReady(true);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (null != player) {
            player.setPlayWhenReady(playWhenReady);
        }
    }

    /**
     * Replaces any current media, prepares the new source and starts playback once it is ready;
     * does nothing when no player is bound.
     */
    public void playUrl(String url) {
        if (null != player) {
            player.setMediaSource(buildMediaSource(url));
            player.prepare();
            player.setPlayWhenReady(true);
        }
    }

    public void setOnPlayReadyListener(OnPlayReadyListener playReadyListener) {
        this.readyListener = playReadyListener;
    }

    public void setOnVideoAspectRatioListener(OnVideoAspectRatioListener aspectRatioListener) {
        this.aspectRatioListener = aspectRatioListener;
    }

    public static void checkMainThread(boolean isMainThread) {
        if (!isMainThread) {
            throw new IllegalStateException();
        }
    }

    /**
     * 支持在线地址和本地
     */
    public final MediaSource buildMediaSource(String url) {
        // Any url beginning with "http", https included, is read through DefaultHttpDataSource.
        // Everything else, such as a file path or content uri, goes through
        // DefaultDataSourceFactory with the user agent "preview". Both are wrapped in
        // ProgressiveMediaSource, which reads a single media file rather than an adaptive stream
        // manifest.
        Uri uri = Uri.parse(url);
        DataSource.Factory dataSourceFactory = null;
        if (url.startsWith("http")) {
            dataSourceFactory = new DefaultHttpDataSource.Factory();
        } else {
            Context context = getContext();
            dataSourceFactory = new DefaultDataSourceFactory(context, "preview");
        }
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
    }

    /**
     * A null frame is ignored, so this is safe to call before the frame is found.
     */
    public void applyAspectRatio(float aspectRatio, @Nullable AspectRatioFrameLayout contentFrame) {
        if (contentFrame != null) {
            contentFrame.setAspectRatio(aspectRatio);
        }
    }

    public interface OnPlayReadyListener {
        void onPlayReady();
    }

    public interface OnVideoAspectRatioListener {
        void onAspectRatioChanged(float aspectRatio);
    }

    /**
     * Only the ready state and video size callbacks do any work; the other overrides are empty.
     */
    public final class PlayerListener implements Player.Listener {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // Runs on every move into STATE_READY, for example again after a seek or a rebuffer,
            // not only on the first load.
            if (playbackState == Player.STATE_READY) {
                if (readyListener != null) {
                    readyListener.onPlayReady();
                }
            }
        }

        @Override
        public void onRepeatModeChanged(@Player.RepeatMode int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // The width is scaled by the pixel aspect so that non-square pixels give the displayed
            // shape: 1920x1080 with a pixel ratio of 1 gives about 1.78. A zero width or height,
            // as before the size is known, falls back to 1.
            float aspectRatio = (videoSize.height == 0 || videoSize.width == 0) ? 1 : videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
            if (aspectRatioListener != null) {
                aspectRatioListener.onAspectRatioChanged(aspectRatio);
            }
            // The listener is told first, then the frame resizes to the same value.
            applyAspectRatio(aspectRatio, contentFrame);
        }
    }
}
