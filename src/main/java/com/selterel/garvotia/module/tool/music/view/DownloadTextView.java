/*
 * Renders a download button whose text reflects one of four modes: a "DOWNLOAD" label, a
 * percentage while downloading, a 300-unit animated switch, and a final label from resources.
 * setMode sets the text for each mode, and setProgress forces the DOWNLOADING mode before it
 * writes the percentage. For DOWNLOADING_TO_NEXT an animator writes animFraction and redraws,
 * onDraw picks the text from that fraction, and the animation's end switches to NEXT. onMeasure
 * rebuilds the bounds and rounded clip that onDraw uses, and onTouchEvent keeps the pressed flag
 * that decides whether a translucent overlay is drawn.
 */
package com.selterel.garvotia.module.tool.music.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selterel.garvotia.module.tool.music.R;

public class DownloadTextView extends AppCompatTextView {
    /**
     * Covers the whole measured view from the origin; filled in onMeasure and used both for the
     * clip path and the pressed overlay.
     */
    public RectF bounds = new RectF();
    public Path clipPath = new Path();
    public Paint  paint;
    public boolean pressed;
    /**
     * With these defaults, construction ends in DOWNLOADING mode showing "48%".
     */
    public Mode mode = Mode.DOWNLOADING;
    public float animFraction = 0;
    public int   progress     = 48;

    public DownloadTextView(Context context) {
        super(context);
        init();
    }

    public DownloadTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DownloadTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        // Semi-transparent black, painted under the text as the pressed highlight.
        paint.setColor(0x66000000);
        setMode(mode);
        setProgress(progress);
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        switch (this.mode) {
            case DOWNLOAD:
                setText("DOWNLOAD");
                break;
            case NEXT:
                setText(getResources().getString(R.string.str_music_select_use));
                break;
            case DOWNLOADING:
                // The mode is already DOWNLOADING here, so setProgress does not call back into
                // setMode; it only rewrites the percentage text.
                setProgress(progress);
                break;
            case DOWNLOADING_TO_NEXT:
                // Each frame stores the animated value in animFraction and invalidates, so onDraw
                // shows "100%" below 0.5 and the final label from 0.5 on; when the run ends,
                // setMode(NEXT) sets that label for good.
                ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
                animator.setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        animFraction = (float) animation.getAnimatedValue();

                        invalidate();
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        setMode(Mode.NEXT);
                    }
                });
                animator.start();
                break;
        }
    }

    public void setProgress(int progress) {
        // Any progress update leaves the other modes, so a call during NEXT or the transition
        // returns the view to the percentage display; setMode first rewrites the old value, which
        // is replaced two lines later.
        if (this.mode != Mode.DOWNLOADING) {
            setMode(Mode.DOWNLOADING);
        }

        this.progress = progress;
        setText(this.progress + "%");
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // Clips every mode's drawing to the rounded rectangle built in onMeasure; the save here is
        // balanced by the restore at the end.
        canvas.clipPath(clipPath);
        switch (mode) {
            case DOWNLOADING_TO_NEXT:
                // First half of the animation shows 100%, second half the final label
                if (animFraction < 0.5f) {
                    if (!getText().equals("100%")) {
                        setText("100%");
                    }
                } else {
                    if (!getText().equals("Next")) {
                        setText(this.getResources()
                                                                                .getString(R.string
                                                                                        .str_music_select_use));
                    }
                }

                super.onDraw(canvas);
                break;
            case DOWNLOADING:
                super.onDraw(canvas);
                break;
            case DOWNLOAD:
                // The overlay is drawn before super.onDraw so the label stays on top of it; in
                // NEXT the square rect is still rounded by the clip.
                if (pressed) {
                    canvas.drawRoundRect(bounds, 10, 10, paint);
                }

                super.onDraw(canvas);
                break;
            case NEXT:
                if (pressed) {
                    canvas.drawRect(bounds, paint);
                }

                super.onDraw(canvas);
        }

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getMeasuredWidth();
        bounds.bottom = getMeasuredHeight();

        // Reset first so each measure pass replaces the clip instead of adding another rectangle
        // to the path.
        clipPath.reset();
        clipPath.addRoundRect(bounds, 10, 10, Path.Direction.CCW);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                // Only the visual pressed flag changes here; returning the superclass result keeps
                // normal click handling.
                pressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressed = false;
                invalidate();
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Writes the fraction without invalidating, so the view shows the new value only on its next
     * redraw.
     */
    public static float setAnimFraction(DownloadTextView downloadTextView, float fraction) {
        downloadTextView.animFraction = fraction;
        return fraction;
    }

    public enum Mode {
        DOWNLOAD, DOWNLOADING, DOWNLOADING_TO_NEXT, NEXT
    }
}
