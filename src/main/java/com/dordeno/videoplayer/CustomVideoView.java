/*
 * A RelativeLayout that inflates a video player layout and routes its TextureView surface, button
 * clicks, seek bar drags and touch gestures to a VideoViewListener and a FineSeekListener.
 * Controls appear through showControls and disappear either at once through hideControls or later
 * through the shared HideControlsTask posted on the view. Both paths read the playing flag, so the
 * play and pause buttons stay visible while paused. Touches pass through onTouchEvent, which opens
 * and closes a fine seek when the FineSeekListener enables it, and then into GestureHandler, which
 * turns horizontal drags into a seek time. initViews must have run before the other methods, since
 * they use the views it looks up; in edit mode those stay null.
 */
package com.dordeno.videoplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.config3.ViewUtils;
import app.config3.DimenUtils;
import app.config3.TimeUtils;
import app.log.Logger;

import java.lang.ref.WeakReference;

/**
 * 自定义VideoView
 * 
 */
@SuppressLint("NewApi")
public class CustomVideoView extends RelativeLayout implements TextureView.SurfaceTextureListener
{
    /**
     * Lets the host drive drag seeking: isSeekEnabled gates it, getSeekBaseTime gives the start
     * time, scaleSeekRange and clampSeekTime shape the time computed in onScroll, and onSeekStart
     * and onSeekEnd bracket the touch. The value onSeekPosition returns is ignored by this class.
     */
    public interface FineSeekListener
    {
        int getSeekBaseTime();

        void onSeekStart();

        boolean isSeekEnabled();

        int scaleSeekRange(int range);

        int onSeekPosition(int pos);

        int clampSeekTime(int t);

        void onSeekEnd();
    }

    /**
     * Receives surface lifecycle, button clicks, taps and seek targets; onSeekTo gets a time in
     * the same units as totalTime, and the onDoubleTap result becomes the gesture's return value.
     */
    public interface VideoViewListener
    {
        void onSurfaceAvailable(Surface sur);

        void onSurfaceDestroyed(Surface sur);

        void onPlay();

        void onPause();

        void onViewTapped();

        void onFullscreenClick();

        boolean onDoubleTap();

        void onSeekTo(int position);
    }

    /**
     * Hide buttons and playback controls task to allow post delay
     * 
     */
    public static class HideControlsTask implements Runnable
    {
        /**
         * Held weakly so a pending post does not keep the view alive; if the view has been
         * collected, run does nothing.
         */
        public WeakReference<CustomVideoView> viewRef;

        public HideControlsTask(CustomVideoView view)
        {
            viewRef = new WeakReference<CustomVideoView>(view);
        }

        @Override
        public void run()
        {
            CustomVideoView view = viewRef.get();
            if(view != null)
            {
                view.videoInfoLayout.setVisibility(INVISIBLE);
                view.topBarLayout.setVisibility(INVISIBLE);
                view.fullscreenButton.setVisibility(View.GONE);

                // Play and pause are hidden only while playing, so a paused video keeps its play
                // button on screen.
                if(view.playing)
                {
                    view.pauseButton.setVisibility(INVISIBLE);
                    view.playButton.setVisibility(INVISIBLE);
                }
            }
        }
    };

    public static final String TAG = "CustomVideoView ";

    public TextureView textureView = null;

    public Surface surface = null;

    public RelativeLayout videoLayout = null;

    public View fineSeekLayout = null;

    public ImageView playButton = null;

    public ImageView pauseButton = null;

    public SeekBar seekBar = null;

    public TextView currentTimeView = null;

    public TextView totalTimeView = null;

    public TextView titleView;

    public RelativeLayout videoInfoLayout = null;

    public RelativeLayout topBarLayout = null;

    public ImageView fullscreenButton = null;

    public ImageView arrowImage = null;

    /**
     * Duration used to convert between times and seek bar percent; while it is zero the seek bar
     * progress is never updated.
     */
    public int totalTime = 0;

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch of the seek bar.
     */
    public boolean seeking = false;

    public boolean landscape = false;

    public VideoViewListener listener = null;
    
    public FineSeekListener fineSeekListener = null;

    public GestureDetector gestureDetector = null;

    /**
     * Set through setPlayState; it decides whether hiding touches the play and pause buttons and
     * which of them showControls reveals.
     */
    public boolean playing = false;

    /**
     * Set by animateTextureScale when it hid the controls, so the animation end restores only what
     * it hid.
     */
    public boolean controlsHiddenByZoom = false;

    public boolean playButtonHiddenByZoom = false;

    /**
     * Time span, before scaleSeekRange, that a drag across the full screen width covers; with
     * 15000 ms, a drag across half the screen moves 7.5 s.
     */
    public static int maxDuration = 15 * 1000;

    /** 屏幕宽度 */
    public static int screenWidth = 480;

    public boolean fullScreenButtonVisible = true;

    /**
     * True from the first scroll of a fine-seek drag until ACTION_UP or ACTION_CANCEL; while true,
     * setCurrentTime ignores playback updates so they do not overwrite the dragged time.
     */
    public boolean fineSeeking = false;
    
    public boolean showVideoInfo = true;
    
    public boolean showPlayButton = true;
    
    /**
     * A single instance, so removeCallbacks can cancel whatever hide is still queued.
     */
    public Runnable hideControlsRunnable = new HideControlsTask(this);

    public CustomVideoView(Context context)
    {
        super(context);
        initViews();
    }

    public CustomVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Hide buttons and playback controls immediately
     */
    public final void hideControls()
    {
        // Drops a queued hide so a stale task does not run later against a newer state.
        removeCallbacks(hideControlsRunnable);

        videoInfoLayout.setVisibility(INVISIBLE);
        topBarLayout.setVisibility(INVISIBLE);
        fullscreenButton.setVisibility(View.GONE);

        if(playing)
        {
            pauseButton.setVisibility(INVISIBLE);
            playButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * Hide buttons and playback controls task to allow post delay
     */
    public void hideControlsDelayed(int delay)
    {
        // Removing first restarts the timer instead of stacking posts; two taps 1.5 s apart with
        // 2000 ms each hide 2 s after the second tap.
        removeCallbacks(hideControlsRunnable);
        postDelayed(hideControlsRunnable, delay);
    }

    public final void initViews()
    {
        // The layout editor gets an empty view; no child is inflated or looked up.
        if(isInEditMode())
        {
            return;
        }

        screenWidth = ViewUtils.getScreenWidth(getContext());

        // With attachToRoot true, viewRoot is this view, so the lookups below search the freshly
        // inflated children.
        View viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.jallarix_com_videoview_layout_ex, this, true);

        videoLayout = (RelativeLayout)viewRoot.findViewById(R.id.jallarix_com_videoview_layout);
        textureView = (TextureView)viewRoot.findViewById(R.id.jallarix_com_activity_videoview);

        playButton = (ImageView)viewRoot.findViewById(R.id.jallarix_com_btn_video_view_play);
        pauseButton = (ImageView)viewRoot.findViewById(R.id.jallarix_com_btn_video_view_pause);
        seekBar = (SeekBar)viewRoot.findViewById(R.id.jallarix_com_video_seekbar);
        currentTimeView = (TextView)viewRoot.findViewById(R.id.jallarix_com_current_time);
        totalTimeView = (TextView)viewRoot.findViewById(R.id.jallarix_com_total_time);

        videoInfoLayout = (RelativeLayout)viewRoot.findViewById(R.id.jallarix_com_video_info_layout);

        topBarLayout = (RelativeLayout)viewRoot.findViewById(R.id.layout_top_bar);
        titleView = (TextView)viewRoot.findViewById(R.id.tv_title);
        fullscreenButton = (ImageView)viewRoot.findViewById(R.id.jallarix_com_btn_fullscreen);
        arrowImage = (ImageView)viewRoot.findViewById(R.id.imgview_arrow);
        fineSeekLayout = viewRoot.findViewById(R.id.jallarix_com_fine_seek_layout);
        
        playButton.setOnClickListener(clickListener);
        pauseButton.setOnClickListener(clickListener);
        fullscreenButton.setOnClickListener(clickListener);
        arrowImage.setOnClickListener(clickListener);

        textureView.setSurfaceTextureListener(this);

        seekBar.setOnSeekBarChangeListener(seekBarListener);

        // Fed every event from onTouchEvent; its callbacks live in GestureHandler.
        gestureDetector = new GestureDetector(getContext(), new GestureHandler());
    }

    /**
     * 根据计算总时长调整timeView的宽度
     */
    public void updateTimeLabelWidth(int durationMs)
    {
        // Durations of one hour or more give both time labels a fixed 45dp width; shorter ones let
        // the labels wrap their text.
        if(durationMs >= 60 * 60 * 1000)
        {
            ((RelativeLayout.LayoutParams)totalTimeView.getLayoutParams()).width = DimenUtils.dpToPx(getContext(), 45);
            ((RelativeLayout.LayoutParams)currentTimeView.getLayoutParams()).width = DimenUtils.dpToPx(getContext(), 45);
        }
        else
        {
            ((RelativeLayout.LayoutParams)totalTimeView.getLayoutParams()).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            ((RelativeLayout.LayoutParams)currentTimeView.getLayoutParams()).width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }
    }

    public boolean isSurfaceAvailable()
    {
        return textureView.isAvailable();
    }

    public boolean isControlsVisible()
    {
        // Whether the controls are visible is judged by the info layout alone.
        return videoInfoLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 是否手动seek中
     */
    public boolean isSeeking()
    {
        return seeking;
    }

    public void setBufferProgress(int arg)
    {

    }

    /**
     * Show buttons and playback controls immediately
     */
    public void showControls()
    {
        removeCallbacks(hideControlsRunnable);

        // Each piece has its own condition: info only if showVideoInfo, the top bar only in
        // landscape, fullscreen only if its flag allows, and play or pause according to playing.
        if(showVideoInfo)
        {
            videoInfoLayout.setVisibility(VISIBLE);
        }

        if(landscape)
        {
            topBarLayout.setVisibility(VISIBLE);
        }
        
        if(fullScreenButtonVisible)
        {
            fullscreenButton.setVisibility(View.VISIBLE);
        }
        if(showPlayButton)
        {
            setPlayPauseBtnState(playing);
        }
    }

    /**
     * 手动seek中显示信息
     */
    public final void showFineSeekInfo(int rel, int actual)
    {
        TextView relTimeView = (TextView)fineSeekLayout.findViewById(R.id.jallarix_txtview_relative_timespan);
        TextView actualTimeView = (TextView)fineSeekLayout.findViewById(R.id.jallarix_txtview_actual_time);
        
        // The + flag always prints a sign, and rel / 1000 truncates toward zero, so rel = -2500
        // shows "-2" and rel = 800 shows "+0".
        String sign = "%1$+01d";
        relTimeView.setText(String.format(sign, rel / 1000));
        actualTimeView.setText(TimeUtils.formatDuration(actual));
    }

    public Surface getSurface()
    {
        return surface;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        Logger.log(TAG, "onSurfaceTextureAvailable");
        // The wrapped Surface is kept so getSurface and onSurfaceTextureDestroyed hand out the
        // same object.
        this.surface = new Surface(surface);
        if(listener != null)
        {
            listener.onSurfaceAvailable(this.surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        Logger.log(TAG, "onSurfaceTextureDestroyed");
        if(listener != null)
        {
            // The listener gets the Surface before the field is cleared; returning true tells
            // TextureView to release the SurfaceTexture itself.
            listener.onSurfaceDestroyed(this.surface);
        }
        this.surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
    {
        Logger.log(TAG, "onSurfaceTextureSizeChanged");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface)
    {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        Logger.log(TAG, "onTouch event.getAction()=" + event.getAction());

        // DOWN reports the seek start and shows controls; UP and CANCEL finish only a seek a
        // scroll actually began, so a plain tap never calls onSeekEnd.
        if(fineSeekListener != null && fineSeekListener.isSeekEnabled())
        {
            // 触摸事件由自身handle
            switch(event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    fineSeekListener.onSeekStart();

                    showControls();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if(fineSeeking)
                    {
                        fineSeeking = false;

                        fineSeekListener.onSeekEnd();

                        // After a fine seek ends, the controls stay up one second and the overlay
                        // disappears at once.
                        hideControlsDelayed(1000);
                        if(fineSeekLayout != null)
                        {
                            fineSeekLayout.setVisibility(INVISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
            
        // Every event still reaches the detector, whether or not fine seeking is enabled.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Handles gesture to show/hide controls and fine seeking.
     */
    public class GestureHandler extends GestureDetector.SimpleOnGestureListener
    {
        /**
         * Seek base captured on the first scroll of a drag; every later offset is measured from it
         * rather than accumulated.
         */
        public int startTime = 0;

        public GestureHandler()
        {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e)
        {
            Logger.log(TAG, "onDoubleTap");
            if(null != listener)
            {
                return listener.onDoubleTap();
            }

            return false;
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            Logger.log(TAG, "onDown");
            // Returning true claims the gesture, without which the detector would not deliver the
            // scroll and tap callbacks.
            return true;
        }

        /**
         * Fine seek by horizontal drag
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            Logger.log(TAG, "onScroll distanceX=" + distanceX + ";distanceY=" + distanceY + ";e1=" + e1.getX() + ";e2=" + e2.getX());

            if(fineSeekListener != null && fineSeekListener.isSeekEnabled())
            {
                // First scroll of a drag: latch the base time and show the overlay once; later
                // scrolls reuse both.
                if(!fineSeeking)
                {
                    fineSeeking = true;

                    if(fineSeekListener != null)
                    {
                        startTime = fineSeekListener.getSeekBaseTime();
                    }

                    if(fineSeekLayout != null)
                    {
                        fineSeekLayout.setVisibility(VISIBLE);
                    }
                }

                if(fineSeeking)
                {
                    float startX = e1.getX();
                    float endX = e2.getX();
                    // Uses total displacement from the down event e1, not distanceX, so each call
                    // recomputes from the start. With screenWidth 1080, range 15000 and 540 px
                    // right, the offset is 7500; startTime 30000 gives 37500.
                    float rel = endX - startX;
                    int range = maxDuration;
                    if(fineSeekListener != null)
                    {
                        range = fineSeekListener.scaleSeekRange(range);
                    }
                    int rangeOffset = (int)((rel * range) / screenWidth);
                    int curTime = startTime + rangeOffset;
                    if(fineSeekListener != null)
                    {
                        curTime = fineSeekListener.clampSeekTime(curTime);
                    }
                    // Recomputed after clamping so the overlay shows the real jump; if
                    // clampSeekTime caps 37500 at 36000, the offset shown becomes 6000.
                    rangeOffset = curTime - startTime;
                    Logger.log(TAG, "onScroll curTime =" + curTime);

                    showFineSeekInfo(rangeOffset, curTime);

                    currentTimeView.setText(TimeUtils.formatDuration(curTime));
                    if(totalTime > 0)
                    {
                        // Progress is a percent: curTime 37500 of totalTime 150000 gives 25.
                        seekBar.setProgress(curTime * 100 / totalTime);
                    }

                    if(fineSeekListener != null)
                    {
                        // Called on every scroll event, so the host sees each intermediate time,
                        // not only the final one.
                        fineSeekListener.onSeekPosition(curTime);
                    }
                }
            }

            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event)
        {
            Logger.log(TAG, "onSingleTapConfirmed");
            //对于单击事件,如果没有动作则隐藏buttons and controls after delay
            if(listener != null)
            {
                listener.onViewTapped();
            }
            // A confirmed single tap shows the controls and schedules their hide two seconds
            // later.
            showControls();
            hideControlsDelayed(2000);
            
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event)
        {
            Logger.log(TAG, "onSingleTapUp");
            return super.onSingleTapUp(event);
        }
    }

    /**
     * set text for current play time
     * 
     * @param time current play time
     */
    public void setCurrentTime(int time)
    {
        // Only fineSeeking is checked; while a drag is active the dragged time stays on screen.
        if(!fineSeeking)
        {
            currentTimeView.setText(TimeUtils.formatDuration(time));

            if(totalTime > 0)
            {
                seekBar.setProgress(time * 100 / totalTime);
            }
        }
    }

    public void setFullScreenVisible(boolean visible)
    {
        fullScreenButtonVisible = visible;
        if(fullScreenButtonVisible)
        {
            fullscreenButton.setVisibility(VISIBLE);
        }
        else
        {
            // Without the button, the total time label is pinned to the parent's right edge with a
            // 10dp margin to take its place.
            RelativeLayout.LayoutParams totalTimeViewLayoutParams = ((RelativeLayout.LayoutParams)totalTimeView.getLayoutParams());
            totalTimeViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            totalTimeViewLayoutParams.rightMargin = DimenUtils.dpToPx(getContext(), 10);
            fullscreenButton.setVisibility(View.GONE);
        }
    }

    public void setIsLandscape(boolean isLandscape)
    {
        landscape = isLandscape;
        if(landscape)
        {
            topBarLayout.setVisibility(VISIBLE);
            // In landscape the button shows the exit-fullscreen icon, and in portrait the enter
            // icon.
            fullscreenButton.setImageResource(R.drawable.edit_icon_fullscreen_exit_white);
        }
        else
        {
            topBarLayout.setVisibility(INVISIBLE);
            fullscreenButton.setImageResource(R.drawable.edit_icon_fullscreen_white);
        }
    }

    public void setPlayPauseBtnState(boolean playing)
    {
        // Exactly one of the pair is visible: pause while playing, play otherwise.
        pauseButton.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        playButton.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
    }

    public void setPlayState(boolean playing)
    {
        // Only stores the flag; visibility changes on the next showControls or hide.
        this.playing = playing;
    }
    
    /**
     * 设置是否显示播放按钮
     * 
     * @param show true显示，false不显示
     */
    public void setShowPlayBtn(boolean show)
    {
        this.showPlayButton = show;
    }
    
    /**
     * 设置是否显示视频信息
     * 
     * @param show true显示，false不显示
     */
    public void setShowVideoInfo(boolean show)
    {
        this.showVideoInfo = show;
    }

    /**
     * Set texture view size to fit video view size
     */
    public void setTextureViewSize(int w, int h)
    {
        // The cast works because the TextureView sits in a RelativeLayout parent, whose
        // LayoutParams this class inherits.
        LayoutParams textureViewParams = (LayoutParams)textureView.getLayoutParams();
        textureViewParams.width = w;
        textureViewParams.height = h;

        Logger.log(TAG, "fit in video view : " + textureViewParams.width + " x " + textureViewParams.height);

        textureView.setLayoutParams(textureViewParams);
        textureView.requestLayout();
    }

    public void setTitle(String title)
    {
        titleView.setText(title);
    }

    /**
     * set text for total play time
     * 
     * @param time total play time
     */
    public void setTotalTime(int time)
    {
        totalTime = time;
        totalTimeView.setText(TimeUtils.formatDuration(time));
    }

    public void setVideoFineSeekListener(FineSeekListener listener)
    {
        this.fineSeekListener = listener;
    }

    public void setVideoViewListener(VideoViewListener listener)
    {
        this.listener = listener;
    }

    /**
     * Scale the texture view horizontally to the new width, then apply the new size
     * 
     * @param sizes
     *            target width and height
     */
    public void animateTextureScale(int[] sizes)
    {
        // Scales only X, pivoting on the horizontal center and the top edge; a current width of
        // 1080 and a target of 810 give 0.75. The real size is applied only when the animation
        // ends, and sizes is read again then.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, (sizes[0] * 1.0f) / textureView.getWidth(), 1f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The animation is cleared before the real size is applied, so the scale is not
                // applied on top of the new width.
                textureView.clearAnimation();

                setTextureViewSize(sizes[0], sizes[1]);
                if(controlsHiddenByZoom)
                {
                    showControls();
                    controlsHiddenByZoom = false;
                }

                if(playButtonHiddenByZoom)
                {
                    playButton.setVisibility(View.VISIBLE);
                    playButtonHiddenByZoom = false;
                }
            }
        });
        textureView.startAnimation(scaleAnimation);
        // Runs right after startAnimation on the same thread, so the flags are set before
        // onAnimationEnd can read them.
        if(isControlsVisible())
        {
            hideControls();
            controlsHiddenByZoom = true;
        }

        if(playButton.isShown())
        {
            playButton.setVisibility(View.INVISIBLE);
            playButtonHiddenByZoom = true;
        }
    }

    /**
     * Shared by all clickable views; listener callbacks need a listener, but a click on
     * videoLayout shows the controls and hides them after 2 s either way.
     */
    public OnClickListener clickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(listener != null)
            {
                if(v.equals(playButton))
                {
                    listener.onPlay();
                }
                else if(v.equals(pauseButton))
                {
                    listener.onPause();
                }
                else if(v.equals(fullscreenButton) || v.equals(arrowImage))
                {
                    // fullscreen
                    listener.onFullscreenClick();
                }
            }

            if(v.equals(videoLayout))
            {
                if(listener != null)
                {
                    listener.onViewTapped();
                }
                showControls();
                hideControlsDelayed(2000);
            }
        }
    };

    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
        {
            Logger.log(TAG, "onProgressChanged fromUser: " + fromUser);
            if(fromUser)
            {
                if(listener != null)
                {
                    // Percent back to time: progress 25 with totalTime 150000 gives 37500. It
                    // fires on every user change, so a drag sends many seeks plus a final one from
                    // onStopTrackingTouch.
                    listener.onSeekTo(seekBar.getProgress() * totalTime / 100);
                }

                currentTimeView.setText(TimeUtils.formatDuration(totalTime * progress / 100));

                showControls();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {
            showControls();
            // Exposed through isSeeking while the seek bar thumb is held.
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {
            if(listener != null)
            {
                listener.onSeekTo(seekBar.getProgress() * totalTime / 100);
            }
            showControls();
            hideControlsDelayed(2000);

            // Cleared only after the final seek and the delayed hide are issued.
            seeking = false;
        }
    };

}
