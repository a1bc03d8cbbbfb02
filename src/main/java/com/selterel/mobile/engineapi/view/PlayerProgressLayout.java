/*
 * Shows a cover image under a dim mask with an optional animated percentage readout, and draws
 * progress as a stroke that runs once around the cover's rectangle. setProgress adds the child
 * views on its first call and accepts only rising values. onDrawForeground turns progressValue /
 * maxValue into a length along the perimeter, then draws every finished edge plus the partial one.
 * The rectangle's horizontal span comes from setMargin, or from the view width when setMargin was
 * never called, and onSizeChanged supplies the height and rebuilds totalLength. removeProgressView
 * detaches the children, zeroes the counters and sets cleared so the next foreground pass wipes
 * the stroke.
 */
package com.selterel.mobile.engineapi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.privatra.lite.video.editor.ad.AdLogHelper;
import com.selterel.mobile.engineapi.R;

import app.config3.DimenUtils;

import app.image.ImageLoader2;
import app.image.ImageLoadOptions;

import transform.CornerRadiusTransformation;

import app.log.Logger;

public class PlayerProgressLayout extends FrameLayout {

    public static final String TAG = "PlayerProgressLayout";

    public int progressColor;//进度条颜色
    public float progressWidth;//进度条宽度
    public float valueSize;//进度content字体大小
    /**
     * Divisor for progress: a progressValue equal to maxValue maps to the full perimeter.
     */
    public int maxValue;
    public boolean showValue;//是否显示进度数字content

    public Paint linePaint;

    /**
     * Set to half of progressWidth wherever the stroke width is read, so a horizontal edge drawn
     * at this y lies fully inside the view; e.g. a width of 8 gives 4.
     */
    public int lineInset = 14;//内部距离
    /**
     * Horizontal inset of the two vertical edges from marginLeft and marginValue, also half the
     * stroke width, so vertical strokes are not cut at the sides of the rectangle.
     */
    public int strokeOffset = 4;//中轴线距离

    public float marginLeft;//左边距
    public float segmentLength;//宽度
    public float layoutHeight;//高度

    /**
     * progressValue is what onDrawForeground draws, lastProgressValue is the highest accepted
     * value that a new one must exceed, and totalLength is the perimeter 2 * height + 2 *
     * segmentLength.
     */
    public int progressValue;
    public int lastProgressValue;
    public float totalLength;

    public float margin;//右边距
    public float marginValue;//右边界

    public String coverUrl;
    public ImageView coverView = null;

    /**
     * added means the child views exist (set by the first setProgress); cleared makes the next
     * draw wipe the stroke; addedMargin means setMargin was called, so onSizeChanged keeps the
     * given span.
     */
    public boolean added = false;
    public boolean cleared = false;
    public boolean addedMargin = false;


    /**
     * Takes colors and sizes straight from resources, with maxValue 100 and no readout, and
     * derives the half-stroke insets before building the paint, which needs progressWidth and
     * progressColor.
     */
    public PlayerProgressLayout(@NonNull Context context) {
        super(context);
        progressColor = context.getResources().getColor(R.color.library_tool_engine_player_progress_color);
        progressWidth = context.getResources().getDimension(R.dimen.library_tool_engine_player_progress_width);
        valueSize = context.getResources().getDimension(R.dimen.library_tool_engine_player_progress_value_size);
        valueColor = context.getResources().getColor(R.color.library_tool_engine_player_progress_value_color);
        maxValue = 100;
        showValue = false;
        strokeOffset = (int) (progressWidth / 2);
        lineInset = (int) (progressWidth / 2);
        initPaint();
    }

    public PlayerProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initPaint();
    }

    public PlayerProgressLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint();
    }

    /**
     * Reads the styled attributes with resource fallbacks and maxValue 100. When attrs is null it
     * returns before anything is set, so no fallback is applied. The insets are derived only after
     * progressWidth is known.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.PlayerProgress);
        progressColor = typedArray.getColor(R.styleable.PlayerProgress_progressColor, context.getResources().getColor(R.color.library_tool_engine_player_progress_color));
        progressWidth = typedArray.getDimension(R.styleable.PlayerProgress_progressWidth, context.getResources().getDimension(R.dimen.library_tool_engine_player_progress_width));
        valueSize = typedArray.getDimension(R.styleable.PlayerProgress_progressValueSize, context.getResources().getDimension(R.dimen.library_tool_engine_player_progress_value_size));
        valueColor = typedArray.getColor(R.styleable.PlayerProgress_progressColor, context.getResources().getColor(R.color.library_tool_engine_player_progress_value_color));
        maxValue = typedArray.getInt(R.styleable.PlayerProgress_progressMaxValue, 100);
        showValue = typedArray.getBoolean(R.styleable.PlayerProgress_isShowProgressValue, false);
        typedArray.recycle();
        strokeOffset = (int) (progressWidth / 2);
        lineInset = (int) (progressWidth / 2);
    }

    /**
     * Must run after the attributes are read, since it copies progressColor and progressWidth into
     * the paint; later changes to those fields do not reach linePaint.
     */
    public final void initPaint() {
        linePaint = new Paint();
        linePaint.setColor(progressColor);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(progressWidth);
        Logger.log(TAG, "paint width:" + progressWidth);
    }

    /**
     * Builds the children in z order: the cover, the mask above it, and with showValue the readout
     * text. The Lottie view is added only once its composition loads, so it ends up on top. Cover
     * and mask share the width and left margin of the box the stroke runs around.
     */
    public void addProgressViews() {

        coverView = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) segmentLength, FrameLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = (int) marginLeft;
        coverView.setLayoutParams(params);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView);

        if (!TextUtils.isEmpty(coverUrl)) {
            if (!coverUrl.startsWith("http") && !coverUrl.startsWith("file://")) {
                coverUrl = "file://" + coverUrl;
            }
            ImageLoadOptions options = new ImageLoadOptions();
            options.transformation = new CornerRadiusTransformation(20, 8);
            ImageLoader2.loadImage(coverView, coverUrl, options);
        }

        maskLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams((int) segmentLength, FrameLayout.LayoutParams.MATCH_PARENT);
        maskParams.leftMargin = (int) marginLeft;
        maskLayout.setLayoutParams(maskParams);
        maskLayout.setBackgroundColor(Color.parseColor("#66000000"));
        addView(maskLayout);

        if (showValue) {
            LottieAnimationView lottieView = new LottieAnimationView(getContext());
            progressLottieView = lottieView;
            lottieView.setProgress(0);
            lottieView.setRepeatCount(ValueAnimator.INFINITE);
            FrameLayout.LayoutParams lottieParams = new FrameLayout.LayoutParams((int) (segmentLength * 0.5), LayoutParams.WRAP_CONTENT);
            lottieParams.gravity = Gravity.CENTER;
            lottieView.setLayoutParams(lottieParams);
            // The text view survives removeProgressView and is reused, so its color, size and font
            // are set only when it is first created.
            if (valueView == null) {
                valueView = new TextView(getContext());
                valueView.setTextColor(valueColor);
                // On screens with a density above 2, the size read from resources is replaced by
                // 22sp converted to pixels.
                if (getContext().getResources().getDisplayMetrics().density > 2) {
                    valueSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, getContext().getResources().getDisplayMetrics());
                }
                valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
                valueView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.din));
                FrameLayout.LayoutParams valueParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                valueParams.gravity = Gravity.CENTER;
                valueParams.rightMargin = DimenUtils.dpToPx(getContext(), 12);
                valueView.setLayoutParams(valueParams);
            }
            addView(valueView);
            // The asset loads asynchronously; by the time it arrives, the views may have been
            // removed or rebuilt.
            LottieCompositionFactory.fromAsset(getContext(), "export_progress_lottie.json").addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition lottieComposition) {
                    // Drops a stale result: removeProgressView nulls progressLottieView and a
                    // later addProgressViews replaces it, so only the view from the current build
                    // receives the composition.
                    if (lottieView != progressLottieView) {
                        return;
                    }
                    // Detaches the view from any parent first, since addView throws when the child
                    // already has one.
                    if (lottieView.getParent() != null) {
                        ViewGroup viewGroup = (ViewGroup) lottieView.getParent();
                        viewGroup.removeView(lottieView);
                    }
                    lottieView.setComposition(lottieComposition);
                    addView(lottieView);
                    lottieView.playAnimation();
                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Without setMargin the rectangle spans the whole width starting at marginLeft; after
        // setMargin the given span is kept and only the height is refreshed.
        if (!addedMargin) {
            marginValue = w;
            segmentLength = w;
        }
        layoutHeight = h;
        // Perimeter used to scale progress; e.g. a width of 200 and a height of 100 give 600.
        totalLength = layoutHeight * 2 + segmentLength * 2;
        updateCoverLayout();
    }

    /**
     * Resizes the cover and mask to the current span, because they may be created before
     * onSizeChanged or setMargin settles segmentLength.
     */
    public final void updateCoverLayout() {
        if (null != coverView) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) segmentLength, FrameLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = (int) marginLeft;
            coverView.setLayoutParams(params);
            coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (null != maskLayout) {
            FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams((int) segmentLength, FrameLayout.LayoutParams.MATCH_PARENT);
            maskParams.leftMargin = (int) marginLeft;
            maskLayout.setLayoutParams(maskParams);
        }
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * This may run before layout, while layoutHeight is still 0. onSizeChanged() then recomputes
     * totalLength with the margins kept.
     */
    public void setMargin(float margin, float marginValue) {
        // margin is the left x and marginValue the right x of the rectangle; e.g. 20 and 220 give
        // a segmentLength of 200.
        addedMargin = true;
        this.marginLeft = margin;
        this.margin = marginValue;
        this.marginValue = marginValue;
        segmentLength = marginValue - margin;
        totalLength = layoutHeight * 2 + (marginValue - margin) * 2;
        Logger.log(TAG,"margin left:" + margin + " margin right:" + marginValue);
        Logger.log(TAG,"total length:" + totalLength +" width:" + segmentLength + " height:" + layoutHeight);
    }

    /**
     * Draws the upper half of the left side plus the full horizontal edge at y = lineInset from
     * marginLeft to marginValue. Each draw helper below first calls the previous one, so calling
     * any of them draws the whole path up to and including its own edge.
     */
    public final void drawBottomBorder(Canvas canvas) {

        drawLeftUpperSegment(canvas);
        float bottomY = lineInset;
        float startX = marginLeft;
        float endX = marginValue;
        canvas.drawLine(startX, bottomY, endX, bottomY, linePaint);
    }

    /**
     * First edge of the path: up the left side from the vertical middle to y = lineInset.
     */
    public final void drawLeftUpperSegment(Canvas canvas) {
        int middleX = strokeOffset;
        float startX = marginLeft + middleX;
        float startY = layoutHeight / 2;
        float endX = marginLeft + middleX;
        float endY = lineInset;
        canvas.drawLine(startX, startY, endX, endY, linePaint);
    }

    /**
     * Adds the right edge from y = lineInset down to layoutHeight - lineInset.
     */
    public final void drawRightBorder(Canvas canvas) {
        drawBottomBorder(canvas);
        int middleX = strokeOffset;
        float startX = marginValue - middleX;
        float startY = lineInset;
        float endX = marginValue - middleX;
        float endY = layoutHeight - lineInset;
        canvas.drawLine(startX, startY, endX, endY, linePaint);
    }


    /**
     * Adds the horizontal edge at y = layoutHeight - lineInset, running right to left.
     */
    public final void drawTopBorder(Canvas canvas) {
        drawRightBorder(canvas);
        float startX = marginValue;
        float startY = layoutHeight - lineInset;
        float endX = marginLeft;
        float endY = layoutHeight - lineInset;
        canvas.drawLine(startX, startY, endX, endY, linePaint);
    }

    //完成
    public final void drawFinalSegment(Canvas canvas) {
        // Closes the loop with the lower half of the left side, ending at the vertical middle
        // where the path started.
        drawTopBorder(canvas);
        int middleX = strokeOffset;
        float startX = marginLeft + middleX;
        float startY = layoutHeight - lineInset;
        float endX = marginLeft + middleX;
        float endY = layoutHeight / 2;
        canvas.drawLine(startX, startY, endX, endY, linePaint);
    }

    public TextView valueView;
    public int valueColor;

    /**
     * Sets cleared before calling setProgress(0) so the pending redraw wipes the stroke.
     * setProgress never lowers the counters for 0, so they are zeroed here directly. Afterwards
     * added is false, so the next setProgress rebuilds all children.
     */
    public void removeProgressView() {
        Logger.log(TAG, "removeProgressView");
        cleared = true;
        setProgress(0);
        if (showValue) {
            valueView.setText(0 + "%");
        }
        progressValue = 0;
        lastProgressValue = 0;
        removeView(valueView);
        removeView(coverView);
        removeView(maskLayout);
        // The animation is cancelled before removal and its reference nulled, which also makes any
        // late composition callback return early.
        if (progressLottieView != null) {
            progressLottieView.cancelAnimation();
            removeView(progressLottieView);
            progressLottieView = null;
        }
        requestLayout();
        added = false;
    }

    public FrameLayout maskLayout;

    private LottieAnimationView progressLottieView;

    /**
     * Accepts only values above the last accepted one, and redraws for them; equal or lower values
     * are ignored. The one exception is a 100 that is not higher, e.g. 100 arriving again after
     * 100, which zeroes both counters without a redraw so the next rising sequence starts over.
     */
    public void setProgress(int progress) {
        // The first call after construction or after removeProgressView builds the children and
        // re-enables drawing.
        if (!added) {
            added = true;
            cleared = false;
            addProgressViews();
        }
        if (progress > lastProgressValue) {
            progressValue = progress;
            lastProgressValue = progress;
            if (showValue) {
                valueView.setText(progress + "%");
            }
            invalidate();
        } else {
            if (progress == 100) {
                lastProgressValue = 0;
                progressValue = 0;
            }
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        if (cleared) {
            Logger.log(TAG, "clear progress");
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        } else {
            // Maps progress onto the perimeter, then picks the edge the tip falls on. With a width
            // of 200 and a height of 100 (total 600), progress 50 of 100 gives 300. That is past
            // 250 (h/2 + w) and below 350 (1.5h + w), so the tip is on the right edge at y = 300 -
            // 200 - 50 = 50.
            float drawLength = (1.f * progressValue / maxValue) * totalLength;
            AdLogHelper.logInt(new StringBuilder("cur length:").append(drawLength).append(" cur progress:"), progressValue, TAG);
            // Tip still on the upper half of the left side: a line up from the middle by
            // drawLength.
            if (drawLength < layoutHeight / 2) {
                float startX = marginLeft + strokeOffset;
                float startY = layoutHeight / 2;
                float endX = marginLeft + strokeOffset;
                float endY = (layoutHeight / 2 - drawLength);
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                Logger.log(TAG, "draw one: (" + startX + "," + startY + ") -> (" + endX + "," + endY + ")");
            } else if (drawLength >= layoutHeight / 2 && drawLength < layoutHeight / 2 + segmentLength) {
                drawLeftUpperSegment(canvas);
                float startX = marginLeft;
                float startY = lineInset;
                float endX = drawLength - layoutHeight / 2 + marginLeft;
                float endY = lineInset;
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                Logger.log(TAG, "draw two: (" + startX + "," + startY + ") -> (" + endX + "," + endY + ")");
            } else if (drawLength >= layoutHeight / 2 + segmentLength && drawLength < layoutHeight * 1.5F + segmentLength) {
                drawBottomBorder(canvas);
                float startX = marginValue - strokeOffset;
                float startY = lineInset;
                float endX = marginValue - strokeOffset;
                float endY = drawLength - segmentLength - layoutHeight / 2;
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                Logger.log(TAG, "draw three: (" + startX + "," + startY + ") -> (" + endX + "," + endY + ")");
            } else if (drawLength >= layoutHeight * 1.5F + segmentLength && drawLength < layoutHeight * 1.5F + segmentLength * 2) {
                drawRightBorder(canvas);
                float startX = marginValue;
                float startY = layoutHeight - lineInset;
                float endX = marginValue - (drawLength - (1.5F * layoutHeight + segmentLength));
                float endY = layoutHeight - lineInset;
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                Logger.log(TAG, "draw four: (" + startX + "," + startY + ") -> (" + endX + "," + endY + ")");
            } else if (drawLength >= layoutHeight * 1.5F + segmentLength * 2 && drawLength < totalLength) {
                drawTopBorder(canvas);
                float startX = marginLeft + strokeOffset;
                float startY = layoutHeight - lineInset;
                float endX = marginLeft + strokeOffset;
                float endY = layoutHeight - (drawLength - (1.5F * layoutHeight + segmentLength * 2));
                canvas.drawLine(startX, startY, endX, endY, linePaint);
                Logger.log(TAG, "draw five: (" + startX + "," + startY + ") -> (" + endX + "," + endY + ")");
            } else if (drawLength >= totalLength - 0.1) {
                drawFinalSegment(canvas);
                Logger.log(TAG, "draw complete");
            }
        }
    }
}
