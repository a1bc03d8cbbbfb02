/*
 * Provides a RelativeLayout that inflates an overlay of loading spinner, play button, info panel
 * and duration text, and places a CustomVideoView inside its container. Playback runs through a
 * VideoPlayerManager, created as its PlayerController. The view registers itself as both the event
 * listener and the callback, so player state changes switch overlay visibility. Taps, size
 * reports, completion and fullscreen clicks are forwarded to an optional VideoViewListener. The
 * rendering flag gates both hiding the spinner and the resize animation. The Context must be an
 * Activity, because initViews casts it.
 */
package com.dordeno.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config3.ClickUtils;
import app.config3.TimeUtils;

import app.crash.LogUtils2;

public class XYVideoView extends RelativeLayout implements
        PlayerController.PlayerEventListener, View.OnClickListener,
        PlayerController.PlaybackCallback {
    /**
     * Log tag used by onRenderStart.
     */
    private final String TAG = XYVideoView.class.getSimpleName();
    private Context context;

    private View videoView = null;
    private PlayerController controller = null;
    private RelativeLayout containerLayout = null;

    private ProgressBar loadingProgress = null;
    private ImageView playButton = null;
    private RelativeLayout videoInfoLayout = null;
    private TextView durationText = null;

    /**
     * Optional host listener; while it is null, forwarded events are dropped and hasListener
     * reports false.
     */
    private VideoViewListener viewListener = null;

    /**
     * Size last given to setVideoSize or animateSize; animateSize divides the new width by
     * viewWidth.
     */
    private int viewWidth = 0, viewHeight = 0;
    /**
     * Intrinsic video size taken from the MediaPlayer in onVideoSizeReady; both are 0 until then.
     */
    private int videoWidth = 0, videoHeight = 0;
    // Animation
    private boolean playBtnHidden = false;
    /**
     * Along with playBtnHidden, records which overlay animateSize hid, so that only that one is
     * restored when the animation ends; onRenderStart clears both.
     */
    private boolean loadingHidden = false;
    /**
     * True from onRenderStart until a reset. While it is true, buffering end hides the spinner and
     * animateSize skips the scale animation.
     */
    private boolean rendering = false;
    /**
     * Set by onStartPending and cleared by onVideoStarted.
     */
    private boolean startPending = false;

    public XYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Each constructor stores the context before initViews, which inflates through it.
        initViews();
    }

    public XYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    public XYVideoView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Swaps the play button for the spinner only while the controller reports it is not playing;
     * the spinner is null-checked, the button is not.
     */
    public void showLoadingIfNotPlaying() {
        if (!controller.isPlaying()) {
            playButton.setVisibility(INVISIBLE);
            if (loadingProgress != null)
                loadingProgress.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns what the CustomVideoView reports from isSeeking, and false for any other view.
     */
    public boolean isCustomFullScreen() {
        if (videoView != null && videoView instanceof CustomVideoView) {
            return ((CustomVideoView) videoView).isSeeking();
        }
        return false;
    }

    /**
     * Runs the same check as showLoadingIfNotPlaying as a Runnable, with the controller and views
     * captured at construction; being static, it holds no reference to the outer view.
     */
    private static class LoadingHider implements Runnable {
        private PlayerController controller;
        private ImageView playButton;
        private ProgressBar loadingProgress;

        public LoadingHider(PlayerController controller, ImageView playButton, ProgressBar loadingProgress) {
            this.controller = controller;
            this.playButton = playButton;
            this.loadingProgress = loadingProgress;
        }

        @Override
        public void run() {
            if (!controller.isPlaying()) {
                playButton.setVisibility(INVISIBLE);
                if (loadingProgress != null)
                    loadingProgress.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Hooks for the hosting screen; this class calls onViewTapped, onVideoSizeChanged,
     * onFullscreenClick and onVideoCompletion.
     */
    public interface VideoViewListener {

        void onPlay();

        void onTimeChanged(int currentTime);

        void onViewTapped();

        boolean onDoubleTap();

        void onDoubleTapEvent();

        void onVideoSizeChanged(int width, int height);

        void onFineSeekChanged(boolean isOn);

        void onFullscreenClick();

        void onVideoCompletion();
    }

    /**
     * Returns a fresh array of width and height each call, so callers cannot change the stored
     * fields.
     */
    public int[] getVideoSize() {
        return new int[]{videoWidth, videoHeight};
    }

    public int[] getVideoViewSize() {
        return new int[]{viewWidth, viewHeight};
    }

    public boolean isPlaying() {
        return controller.isPlaying();
    }

    @Override
    public void onBufferStart() {
        setLoadingVisible(true);
    }

    @Override
    public void onBuffering(int percent) {
    }

    @Override
    public void onBufferingEnd() {
        // Before the first frame renders, the end of buffering leaves the spinner visible; it is
        // hidden here only after onRenderStart.
        if (rendering) {
            setLoadingVisible(false);
        }
    }

    @Override
    public void onCompletion() {
        if (viewListener != null) {
            viewListener.onVideoCompletion();
        }
    }

    /**
     * Returns the view to its idle look. Clearing rendering lets animateSize animate again and
     * stops buffering end from hiding the spinner.
     */
    @Override
    public void onPlaybackReset() {
        setLoadingVisible(false);
        playButton.setVisibility(VISIBLE);
        videoInfoLayout.setVisibility(VISIBLE);
        rendering = false;
    }

    @Override
    public void onProgress(int percentage) {
    }

    @Override
    public void onRenderStart() {
        LogUtils2.logWarn(TAG, "onVideoStartRender ");
        setLoadingVisible(false);
        videoInfoLayout.setVisibility(GONE);
        playButton.setVisibility(INVISIBLE);
        rendering = true;
        playBtnHidden = false;
        loadingHidden = false;
    }

    @Override
    public void onResetRequested() {
        // The controller can request a full reset, which also releases the controller.
        resetView();
    }

    public void onSeekComplete() {
    }

    public void onSeekStart(int seekPos) {
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onFullscreenClick() {
        if (viewListener != null) {
            viewListener.onFullscreenClick();
        }
    }

    @Override
    public void onVideoSizeReady(MediaPlayer mp) {
        // A null player is ignored. The fields are set before the listener is notified, so
        // getVideoSize already returns the new size inside onVideoSizeChanged.
        if (mp != null) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (viewListener != null) {
                viewListener.onVideoSizeChanged(videoWidth, videoHeight);
            }
        }
    }

    @Override
    public boolean hasListener() {
        return viewListener != null;
    }

    @Override
    public void onPlayRequested() {
        // The controller asks through the callback to play, and the request goes straight back to
        // the same controller.
        controller.play();
    }

    @Override
    public void onStartPending(boolean isPrepared) {
        startPending = true;
    }

    @Override
    public void onVideoStarted() {
        if (startPending) startPending = false;
    }

    public void pause() {
        controller.pause();
    }

    public void stop() {
        controller.stop();
    }

    public void play() {
        controller.play();
    }

    public void setFullScreenBtnVisible(boolean visible) {
        controller.setFullScreenVisible(visible);
    }

    /**
     * Hides the play button, shows the video view and the spinner, then asks the controller to
     * show its view. The spinner stays up until buffering ends after render start, or until a
     * reset.
     */
    public void showPlayButton() {
        playButton.setVisibility(View.INVISIBLE);
        videoView.setVisibility(View.VISIBLE);
        setLoadingVisible(true);
        controller.showView();
    }

    public void resumeView() {
        videoView.setVisibility(View.VISIBLE);
        controller.showView();
    }

    /**
     * Releases the controller first, then restores the idle overlays. INVISIBLE keeps the video
     * view's layout space. Clearing rendering lets animateSize animate again.
     */
    public void resetView() {
        controller.release();
        setLoadingVisible(false);
        videoInfoLayout.setVisibility(VISIBLE);
        videoView.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.VISIBLE);
        rendering = false;
    }

    /**
     * GONE lets the hidden spinner give up its layout space; without a spinner in the layout this
     * does nothing.
     */
    public void setLoadingVisible(boolean visible) {
        if (loadingProgress == null) {
            return;
        }
        if (visible) {
            loadingProgress.setVisibility(VISIBLE);
        } else {
            loadingProgress.setVisibility(GONE);
        }
    }

    public void setVideoFineSeekAble(boolean isAble) {
        controller.setFineSeekAble(isAble);
    }

    public void setIsLandscape(boolean isLandscape) {
        if (videoView != null && videoView instanceof CustomVideoView) {
            ((CustomVideoView) videoView).setIsLandscape(isLandscape);
        }
    }

    public void setLooping(boolean isLooping) {
        controller.setLooping(isLooping);
    }

    public void seekTo(int timeMs) {
        // Takes effect only when the controller is a VideoPlayerManager, which createController
        // always returns; the time is handed to sendStartDelayed.
        if (controller != null && controller instanceof VideoPlayerManager) {
            ((VideoPlayerManager) controller).sendStartDelayed(timeMs);
        }
    }

    /**
     * Stores the size as the view size, not the video size, before forwarding it to the
     * controller.
     */
    public void setVideoSize(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        controller.setVideoSize(width, height);
    }

    public void setShowPlayBtn(boolean show) {
        if (videoView instanceof CustomVideoView) {
            CustomVideoView customVideoView = (CustomVideoView) videoView;
            customVideoView.setShowPlayBtn(show);
        }
    }

    public void setShowVideoInfo(boolean show) {
        if (videoView != null && videoView instanceof CustomVideoView) {
            ((CustomVideoView) videoView).setShowVideoInfo(show);
        }
    }

    public void setTitle(String title) {
        if (videoView != null && videoView instanceof CustomVideoView) {
            ((CustomVideoView) videoView).setTitle(title);
        }
    }

    public void setVideoSource(String path) {
        controller.setVideoSource(path);
    }

    public void setVideoViewListener(VideoViewListener videoViewListener) {
        this.viewListener = videoViewListener;
    }

    /**
     * The duration is formatted by TimeUtils; sectionLabel does not affect the output.
     */
    public void showDuration(int duration, String sectionLabel) {
        durationText.setText(TimeUtils.formatDuration(duration));
        durationText.setVisibility(VISIBLE);
    }

    /**
     * initViews passes null here, and the callback is attached afterwards through setCallback.
     */
    private PlayerController createController(Activity activity,
                                              PlayerController.PlaybackCallback callback) {
        return new VideoPlayerManager(activity, callback);
    }

    /**
     * Scales only horizontally, with the pivot at the horizontal centre and the top edge, over 200
     * ms. For example, viewWidth 720 and a new width of 1080 give a scale of 1.5. While rendering,
     * this overlay animation is skipped, but the texture still scales and the stored size still
     * updates.
     */
    public void animateSize(final int[] newSize) {
        if (!rendering) {
            float scaleValue = newSize[0] * 1.0f / viewWidth;
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, scaleValue, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
            scaleAnimation.setDuration(200);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Applies the final size through setVideoSize, which also passes it to the
                    // controller.
                    setVideoSize(newSize[0], newSize[1]);

                    // Restores only the overlay that was hidden when the animation started;
                    // onRenderStart may already have cleared both flags.
                    if (playBtnHidden) {
                        playButton.setVisibility(VISIBLE);
                        playBtnHidden = false;
                    } else if (loadingHidden) {
                        loadingProgress.setVisibility(VISIBLE);
                        loadingHidden = false;
                    }
                    durationText.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });

            // At most one overlay is hidden: the play button if it is shown, otherwise the
            // spinner.
            if (playButton.isShown()) {
                playButton.setVisibility(INVISIBLE);
                playBtnHidden = true;
            } else if (loadingProgress.isShown()) {
                loadingProgress.setVisibility(INVISIBLE);
                loadingHidden = true;
            }

            durationText.setVisibility(INVISIBLE);
        }

        ((CustomVideoView) videoView).animateTextureScale(newSize);

        // The size updates at once, before the animation ends, so a second call in the meantime
        // computes its scale from this new width.
        viewWidth = newSize[0];
        viewHeight = newSize[1];
    }

    private void initViews() {
        // Inflation must come before the findViewById lookups. The video view must exist before
        // attachView. The listeners are registered last, once the overlay fields are set.
        LayoutInflater.from(context).inflate(R.layout.xy_video_view_layout, this, true);
        containerLayout = (RelativeLayout) findViewById(R.id.video_view_layout);
        loadingProgress =
                (ProgressBar) findViewById(R.id.progress_video_loading);
        playButton = (ImageView) findViewById(R.id.btn_play);
        videoInfoLayout = (RelativeLayout) findViewById(R.id.video_info_layout);
        durationText = (TextView) findViewById(R.id.text_duration);

        playButton.setOnClickListener(this);

        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The video view fills the width, wraps its content height and sits centred in the
        // container.
        params.addRule(CENTER_IN_PARENT);
        videoView = new CustomVideoView(context);
        // Throws ClassCastException if the context is not an Activity.
        controller = createController((Activity) context, null);
        containerLayout.addView(videoView, params);
        controller.attachView(videoView);
        controller.setEventListener(this);
        controller.setCallback(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped while ClickUtils.isFastClick(500) reports true.
        if (ClickUtils.isFastClick(500)) {
            return;
        }

        // Only the play button is handled; it tells the host listener and does not start playback
        // itself.
        if (view.equals(playButton)) {
            if (viewListener != null) {
                viewListener.onViewTapped();
            }
        }
    }
}
