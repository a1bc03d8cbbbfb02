/*
 * A music panel for a host activity. It inflates the music_play_pop layout and adds it to a parent
 * view. It fills in cover, title, artist and clip range from either a local MediaItem or a network
 * AudioBean. It then crossfades between the music info block and the lyric view. Taps and
 * clip-range edits on its views go to a PanelListener, and the clip view's edges are copied into
 * the lyric selection first. The flags musicInfoShown and showing, together with three lazily
 * built animators, are the state shared across the MusicPanelView calls. showAudio and
 * showMediaItem fill the content before they fade the root in.
 */
package com.selterel.garvotia.module.tool.music.ui.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config3.ClickUtils;
import app.config3.ViewUtils;
import app.lyric.LrcLine;
import bitmap.AnimatorUtils;
import music.ui.MusicPanelView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import com.bumptech.glide.Glide;
import com.dordeno.vivashow.wiget.DiscImageView;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.selterel.garvotia.module.tool.music.R;
import com.selterel.garvotia.module.tool.music.bean.AudioBean;
import com.selterel.garvotia.module.tool.music.view.DownloadTextView;
import com.selterel.garvotia.module.tool.music.view.LrcView;
import com.selterel.garvotia.module.tool.music.view.MusicClipView;

import java.util.List;

public class MusicPlayPopup implements MusicPanelView {
    // root
    public RelativeLayout rootLayout;
    // canvas
    public RelativeLayout musicInfoLayout;
    public View canvasView;
    public View closeView;
    public ImageView coverImage;
    public DiscImageView coverDisc;
    public TextView titleText;
    public TextView artistText;
    // bottom
    public MusicClipView clipView;
    public ImageView playButton;
    public LrcView lrcView;
    public DownloadTextView nextButton;
    public TextView needDownloadText;
    // control
    public Context context;
    public PanelListener listener;
    public ValueAnimator hideAnimator;
    public ValueAnimator showAnimator;
    /**
     * Set to true by showMediaInfo, showAudioBean and showPanel, and to false by resetState;
     * hasSelection returns it.
     */
    public boolean musicInfoShown = false;
    /**
     * Screen y of canvasView, measured on the first pulse frame that finds it still 0. Zero means
     * "not yet measured".
     */
    public int canvasTop;
    public ValueAnimator pulseAnimator;
    /**
     * Direction of the current pulse run. The pulse listener reads it on every frame, so one
     * animator serves both directions.
     */
    public boolean reversing;
    public boolean hideAfterAnimation;

    // state
    public boolean firstShow = true;
    /**
     * The pending Glide request for a network cover. It is kept so the next show can clear it, and
     * a cleared request no longer delivers its bitmap into the cover views.
     */
    private CustomTarget<Bitmap> coverTarget;

    private void clearCoverRequest() {
        if (coverTarget != null) {
            Glide.with(context).clear(coverTarget);
            coverTarget = null;
        }
    }

    /**
     * init must run before addView because rootLayout is only created inside bindViews.
     */
    public MusicPlayPopup(Activity activity, RelativeLayout parentView) {
        context = activity;
        init(activity);
        parentView.addView(rootLayout);
    }

    /**
     * The parent is the first child of the activity's android.R.id.content frame, so the
     * activity's content view must already be set.
     */
    public MusicPlayPopup(Activity activity) {
        context = activity;
        ViewGroup rootContainer = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout android_content = rootContainer.findViewById(android.R.id.content);
        parentView = (ViewGroup) android_content.getChildAt(0);
        init(activity);
        parentView.addView(rootLayout);
    }

    /**
     * Only the activity-only constructor assigns this; it stays null when the panel is built with
     * an explicit parent.
     */
    public ViewGroup parentView;

    /**
     * Runs the canvas animator in the given direction.
     */
    public final void startCanvasAnimation(boolean reverse) {
        reversing = reverse;
        if (pulseAnimator == null) {
            pulseAnimator = ValueAnimator.ofFloat(0, 2f);
            pulseAnimator.setDuration(400L);
            pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    if (canvasTop == 0) {
                        int[] loc = new int[2];
                        canvasView.getLocationOnScreen(loc);
                        canvasTop = loc[1];
                    }
                    if (reversing) {
                        if (value < 1) {
                            return;
                        }
                    } else if (value > 1) {
                        // In a forward run, the first frame past the midpoint clears the flag set
                        // at start, but only when a listener is attached.
                        if (listener != null && hideAfterAnimation) {
                            hideAfterAnimation = false;
                        }
                        return;
                    }
                    if (listener != null && canvasTop > 0) {
                        if (reversing) {
                            canvasView.getHeight();
                        } else {
                            canvasView.getHeight();
                        }
                    }
                }
            });
        }
        // Called before every start, the same way SkipDialog.animateDismiss calls it.
        AnimatorUtils.resetDurationScale();
        if (!reversing) {

            // Only forward runs set this flag; reverse runs leave it as it was.
            hideAfterAnimation = true;
        }
        pulseAnimator.start();
    }

    /**
     * bindViews has to come first, because bindListeners attaches to the views it looks up.
     */
    public final void init(Context context) {
        this.context = context;
        bindViews();
        bindListeners();
    }

    /**
     * Bind callbacks.
     */
    public final void bindListeners() {
        rootLayout.setOnClickListener(new PanelClickListener(this));

        // Giving canvasView its own click listener makes it clickable, so taps on the canvas are
        // consumed there and do not reach rootLayout's PanelClickListener.
        canvasView.setOnClickListener(new EmptyClickListener(0));

        closeView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClickClose();
            }
        });

        nextButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onModeChanged(nextButton.getMode(), false);
            }
        });
        // On either edge change, the lyric view gets both bounds, and the edge that moved is
        // passed true. A right edge change is reported as onRangeChanged and a left edge change as
        // onRangeSelected.
        clipView.setListener(new MusicClipView.ClipChangeListener() {
            @Override
            public void onRightChanged(int start, int end, boolean fromUser) {
                lrcView.setSelectStart(start, false);
                lrcView.setSelectEnd(end, true);
                if (listener != null) {
                    listener.onRangeChanged(start, end, fromUser);
                }
            }

            @Override
            public void onLeftChanged(int start, int end, boolean fromUser) {
                lrcView.setSelectStart(start, true);
                lrcView.setSelectEnd(end, false);
                if (listener != null) {
                    listener.onRangeSelected(start, end, fromUser);
                }
            }
        });
        // Unlike the other handlers, this one has no null check, so setListener must be called
        // before the play button can be tapped.
        playButton.setOnClickListener((v) -> {
            listener.onPlayClick();
        });
        lrcView.setListener(() -> {
            if (listener != null) {
                listener.onReset();
            }
        });
        musicInfoLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPauseClick();
            }
        });
    }

    /**
     * The layout is inflated with no parent, so the XML root's layout_ attributes are dropped, and
     * the later addView gives rootLayout its parent's default layout params.
     */
    public final void bindViews() {
        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.music_play_pop, null);
        closeView = rootLayout.findViewById(R.id.iv_cancel);
        coverImage = rootLayout.findViewById(R.id.iv_cover);
        titleText = rootLayout.findViewById(R.id.tv_music_name);
        artistText = rootLayout.findViewById(R.id.tv_artist_name);
        coverDisc = rootLayout.findViewById(R.id.div_cover);
        clipView = rootLayout.findViewById(R.id.mcv_clip);
        nextButton = rootLayout.findViewById(R.id.dtv_next);
        needDownloadText = rootLayout.findViewById(R.id.tv_need_download);
        canvasView = rootLayout.findViewById(R.id.rl_canvas);
        playButton = rootLayout.findViewById(R.id.iv_play);
        lrcView = rootLayout.findViewById(R.id.lv);
        musicInfoLayout = rootLayout.findViewById(R.id.rl_music_info);

        // The clip frame spans the full screen width.
        clipView.setFrameWidth(ViewUtils.getScreenWidth(context));
    }

    /**
     * Both crossfades are cancelled first. Cancelling fires their end callbacks, which can set the
     * info or lyric view to GONE, and the visibility lines below then overwrite that result.
     */
    public final void showMediaInfo(MediaItem item) {
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        lrcView.setVisibility(View.GONE);
        musicInfoLayout.setVisibility(View.VISIBLE);
        musicInfoLayout.setAlpha(1f);
        musicInfoShown = true;
        clipView.resetPosition();
        lrcView.reset();
        // A local item is always playable, so the panel goes straight to NEXT mode with the clip
        // and play controls shown.
        nextButton.setMode(DownloadTextView.Mode.NEXT);
        needDownloadText.setVisibility(View.GONE);
        clipView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        clipView.setMusicDuration(item.duration);
        playButton.setImageResource(R.drawable.module_tool_music_edit_pause);
        // The cover is decoded synchronously at 70 dp square. When there is none, the default
        // music drawable is used instead.
        Bitmap bitmap = MediaCoverLoader.loadCover(
                item.path, ClickUtils.dpToPx(context, 70),
                ClickUtils.dpToPx(context, 70));
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.module_tool_music_vivashow_music_default_n);
        }
        // Any network cover still loading is cleared so it cannot later replace this local cover.
        clearCoverRequest();
        coverImage.setImageBitmap(bitmap);
        coverDisc.setImageBitmap(bitmap);
        titleText.setText(item.title);
        artistText.setText(item.artist);
    }

    /**
     * Same reset as showMediaInfo. The difference is that without a local media item the bean must
     * be downloaded, so the clip and play controls are hidden and DOWNLOAD mode is shown.
     */
    public final void showAudioBean(AudioBean bean) {
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        lrcView.setVisibility(View.GONE);
        musicInfoLayout.setVisibility(View.VISIBLE);
        musicInfoLayout.setAlpha(1f);
        musicInfoShown = true;
        clipView.resetPosition();
        lrcView.reset();
        if (bean.getTopMediaItem() == null) {
            nextButton.setMode(DownloadTextView.Mode.DOWNLOAD);
            needDownloadText.setVisibility(View.VISIBLE);
            clipView.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        } else {
            nextButton.setMode(DownloadTextView.Mode.NEXT);
            needDownloadText.setVisibility(View.GONE);
            clipView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            clipView.setMusicDuration(bean.getTopMediaItem().duration);
            playButton.setImageResource(R.drawable.module_tool_music_edit_pause);
        }
        clearCoverRequest();
        // The cover loads asynchronously. Until it arrives, the previous cover bitmaps stay on
        // screen, and a cleared load leaves them unchanged.
        coverTarget = Glide.with(context).asBitmap().load(bean.getNetBean().getCoverurl()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                coverImage.setImageBitmap(bitmap);
                coverDisc.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        titleText.setText(bean.getNetBean().getName());
        artistText.setText(bean.getNetBean().getAuther());
    }

    public boolean showing;

    /**
     * Show rootView with fade in animation.
     */
    public final void fadeInRoot() {
        // showing is set only when the fade actually starts, in onAnimationStart, not at the
        // moment this is called.
        if (showing) return;
        Animation fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rootLayout.setVisibility(View.VISIBLE);
                showing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // On the first call only, the root is made INVISIBLE before the fade; onAnimationStart
        // then makes it VISIBLE.
        if (firstShow) {
            firstShow = false;
            rootLayout.setVisibility(View.INVISIBLE);
        }
        rootLayout.startAnimation(fadeIn);
    }

    /*
    MusicPanelView Implement
     */

    @Override
    public void onAudioSelected(AudioBean audio, boolean immediate) {

    }

    /**
     * Content is filled in before the fade so the panel appears already populated.
     */
    @Override
    public void showAudio(AudioBean audio) {
        showAudioBean(audio);
        fadeInRoot();
    }

    /**
     * Both views get the same max, but only the clip view gets min.
     */
    @Override
    public void updateProgress(int max, int min) {
        lrcView.setMax(max);
        clipView.setMaxMin(max, min);
    }

    /**
     * This moves the panel into DOWNLOADING_TO_NEXT and reveals the clip controls. The duration
     * comes from the local item, or else is parsed from the network bean's string. An empty or
     * unparsable string leaves it at 0: "215000" gives 215000, and "abc" is caught and gives 0.
     */
    @Override
    public void onAudioStateChanged(AudioBean audio, boolean start) {
        nextButton.setMode(DownloadTextView.Mode.DOWNLOADING_TO_NEXT);
        needDownloadText.setVisibility(View.GONE);
        clipView.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        long duration = 0;
        try {
            if (audio.getTopMediaItem() != null) {
                duration = audio.getTopMediaItem().duration;
            } else if (!TextUtils.isEmpty(audio.getNetBean().getDuration())) {
                duration = Long.parseLong(audio.getNetBean().getDuration());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        clipView.resetPosition();
        clipView.setMusicDuration(duration);
        playButton.setImageResource(R.drawable.module_tool_music_edit_pause);
    }

    /**
     * Only the pulse animator is cancelled here. Once context is null, methods that need it, such
     * as fadeInRoot or clearCoverRequest, must not be called again.
     */
    @Override
    public void destroy() {
        clipView.releaseBitmaps();
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        context = null;
    }

    @Override
    public void setLoading(boolean loading) {
        lrcView.setFreeMode(loading);
    }

    @Override
    public boolean hasSelection() {
        return musicInfoShown;
    }

    /**
     * Crossfades from the info block to the lyrics. The call is ignored while either crossfade is
     * running. Over 400 ms the info alpha goes 1→0 and the lyric alpha goes 0→1; at value 0.25
     * they are 0.75 and 0.25. At the end the info block is GONE.
     */
    @Override
    public void resetState() {
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        if (hideAnimator == null) {
            hideAnimator = ValueAnimator.ofFloat(0, 1);
            hideAnimator.setDuration(400);
            hideAnimator.addUpdateListener((ValueAnimator animation) -> {
                float value = (float) animation.getAnimatedValue();
                musicInfoLayout.setAlpha(1 - value);
                lrcView.setAlpha(value);
            });
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    musicInfoLayout.setAlpha(1);
                    musicInfoLayout.setVisibility(View.VISIBLE);
                    lrcView.setAlpha(0f);
                    lrcView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    musicInfoLayout.setVisibility(View.GONE);
                }
            });
        }
        // The flag changes at once, so hasSelection reports false while the fade is still in
        // progress.
        musicInfoShown = false;
        hideAnimator.start();
    }

    @Override
    public void clearSelection() {

    }

    /**
     * This mirrors resetState in the other direction: the info alpha rises 0→1 while the lyrics
     * fade 1→0, and at the end the lyric view is GONE. It is skipped while either crossfade runs.
     */
    @Override
    public void showPanel() {
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }
        if (showAnimator == null) {
            showAnimator = ValueAnimator.ofFloat(0, 1);
            showAnimator.setDuration(400);
            showAnimator.addUpdateListener((ValueAnimator animation) -> {
                float value = (float) animation.getAnimatedValue();
                musicInfoLayout.setAlpha(value);
                lrcView.setAlpha(1 - value);
            });
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    musicInfoLayout.setAlpha(0f);
                    musicInfoLayout.setVisibility(View.VISIBLE);
                    lrcView.setAlpha(1);
                    lrcView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lrcView.setVisibility(View.GONE);
                }
            });
        }
        musicInfoShown = true;
        showAnimator.start();
    }

    @Override
    public void hidePanel() {

    }

    @Override
    public void setListener(PanelListener panelListener) {
        listener = panelListener;
    }

    /**
     * A mode of 1 shows the play icon and 2 shows the pause icon. Any other value leaves the icon
     * unchanged.
     */
    @Override
    public void setPlayMode(int playMode) {
        if (playMode == 1) {
            playButton.setImageResource(R.drawable.mast_play);
        } else if (playMode == 2) {
            playButton.setImageResource(R.drawable.module_tool_music_edit_pause);
        }
    }

    /**
     * Set when fadeInRoot's animation starts and cleared by setDownloadEnabled.
     */
    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void showMediaItem(MediaItem item) {
        showMediaInfo(item);
        fadeInRoot();
    }

    @Override
    public void setAudioItems(List<LrcLine> data) {
        lrcView.setLrc(data);
    }

    /**
     * Hides the root panel. showing is cleared immediately, so isShowing is false during the
     * fade-out and a new fadeInRoot is not blocked by it.
     */
    @Override
    public void setDownloadEnabled(boolean animation) {
        if (!showing) {
            return;
        }
        showing = false;
        if (animation) {
            Animation fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rootLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rootLayout.startAnimation(fadeOut);
        } else {
            // Without animation the root disappears in the same call.
            rootLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The clip view and the lyric view get the same progress value, so they stay in step.
     */
    @Override
    public void seekTo(long progress) {
        clipView.setMusicProgress(progress);
        lrcView.setProgress(progress);
    }

    @Override
    public void onProgress(int progress) {
        nextButton.setProgress(progress);
    }
}
