/*
 * Draws centered lyric lines that scroll vertically and highlight a selected time range from
 * selectStart to selectEnd. setLrc stacks the lines at a fixed pitch, and setProgress moves the
 * current line to the vertical middle unless freeMode is set. A drag, setSelectStart or
 * setSelectEnd turns freeMode on. onDraw first draws every visible line dim and works out the y
 * band of the selection, then clips to that band. Inside it, lines in the range are redrawn
 * bright, with finished lines in white and the line being played split by a moving gradient edge
 * at the progress point.
 */
package com.selterel.garvotia.module.tool.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LrcView extends View {
    /**
     * activePaint and playedPaint are white and dimPaint is translucent white; progressPaint
     * carries the gradient whose edge marks how far into the current line playback is.
     */
    public Paint      activePaint, dimPaint, playedPaint, progressPaint;
    public int        textSize, lineHeight;
    public int  lineSpacing;
    /**
     * Times are compared with each line's startTime and endTime; reset restores selectEnd from
     * maxTime, while setMax alone leaves selectEnd unchanged.
     */
    public long maxTime = 30000, progressTime = 0;
    public long selectStart = 0, selectEnd = 30000;

    public ArrayList<LrcLine> lines;

    /**
     * Copied from the measured size in onMeasure and used by onDraw for centering and culling.
     */
    public int viewWidth, viewHeight;

    public int spare;
    /**
     * While true, setProgress no longer recenters the view on the playing line.
     */
    public boolean freeMode;

    // 滚动偏移量：行在视图中的位置为 offsetY + scrollOffset
    public float     scrollOffset;
    // 文字偏移量（由于渲染文字时txt的定点是基线，而不是文字下端）
    public float     baselineOffset;
    public Matrix    shaderMatrix;
    /**
     * -1 marks that no gesture is in progress, so the next event starts fresh tracking.
     */
    public float     lastX      = -1;
    public float     lastY      = -1;
    /**
     * Sum of absolute vertical travel in the current gesture; it decides between click and drag.
     */
    public float     totalMove  = 0;
    public OnLrcClickListener listener;

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public final void init() {
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources()
                .getDisplayMetrics());

        activePaint = new Paint();
        activePaint.setAntiAlias(true);
        activePaint.setTextSize(textSize);
        activePaint.setTextAlign(Paint.Align.CENTER);
        activePaint.setColor(Color.WHITE);

        dimPaint = new Paint();
        dimPaint.setAntiAlias(true);
        dimPaint.setTextSize(textSize);
        dimPaint.setTextAlign(Paint.Align.CENTER);
        dimPaint.setColor(0x33ffffff);

        playedPaint = new Paint();
        playedPaint.setAntiAlias(true);
        playedPaint.setTextSize(textSize);
        playedPaint.setTextAlign(Paint.Align.CENTER);
        playedPaint.setColor(Color.WHITE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setTextSize(textSize);
        progressPaint.setTextAlign(Paint.Align.CENTER);
        // Both color stops sit at position 0, so with CLAMP the color switches at an edge: white
        // left of it, dim right of it. onDraw moves that edge by translating shaderMatrix.
        Shader gradient = new LinearGradient(0, 0, 10, 0, new int[]{Color.WHITE, 0x33ffffff},
                new float[]{0, 0}, Shader.TileMode.CLAMP);
        shaderMatrix = new Matrix();
        gradient.setLocalMatrix(shaderMatrix);
        progressPaint.setShader(gradient);

        Paint.FontMetrics metrics = dimPaint.getFontMetrics();
        float top = metrics.top;
        float bottom = metrics.bottom;
        float ascent = metrics.ascent;
        float descent = metrics.descent;
        // Line height is the ascent-to-descent span rounded up, e.g. ascent -11.2 and descent 2.9
        // give 15.
        float diff = (float) (Math.ceil(descent - ascent));
        lineHeight = (int) diff;
        // Places the baseline so the text box is centered on the line's y; e.g. top -40 and bottom
        // 10 give 15, putting the glyph box from y-25 to y+25.
        baselineOffset = -top / 2 - bottom / 2;

        lineSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
        lines = new ArrayList<>();

        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void reset() {
        progressTime = 0;
        selectStart = 0;
        selectEnd = maxTime;
        lines.clear();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no lyrics nothing is drawn, not even the selection band.
        if (lines == null || lines.isEmpty()) {
            return;
        }

        // Both bounds start at 0, so if no line sets them the clip band is empty and only the dim
        // pass shows.
        float startY = 0;
        float endY = 0;
        for (LrcLine lrcLine : lines) {
            // 只绘制位于视图范围内的行
            if (lrcLine.offsetY + scrollOffset < viewHeight &&
                    lrcLine.offsetY + scrollOffset + baselineOffset + lineHeight > 0) {
                canvas.drawText(lrcLine.text, viewWidth / 2, lrcLine.offsetY + scrollOffset +
                        baselineOffset, dimPaint);
            }

            // Maps a time to a y inside its line: fraction 0 gives half a line above offsetY and 1
            // half a line below. Example: for a line spanning 1000 to 3000, a time of 2000 lands
            // on the line's own y. A later matching line overwrites an earlier one. With no match
            // startY stays 0, and endY is the bottom of the last line ending before selectEnd.
            // Equal start and end times divide by zero in float math, giving NaN or infinity, not
            // an exception.
            if (selectStart >= lrcLine.startTime && selectStart <= lrcLine.endTime) {
                startY = ((selectStart - lrcLine.startTime) * 1.0f / (lrcLine.endTime - lrcLine
                        .startTime) - 0.5f) * lineHeight + (lrcLine.offsetY + scrollOffset);
            }

            if (selectEnd >= lrcLine.startTime && selectEnd <= lrcLine.endTime) {
                endY = ((selectEnd - lrcLine.startTime) * 1.0f / (lrcLine.endTime - lrcLine
                        .startTime) - 0.5f) * lineHeight + (lrcLine.offsetY + scrollOffset);
            } else if (selectEnd > lrcLine.endTime) {
                endY = 0.5f * lineHeight + (lrcLine.offsetY + scrollOffset);
            }
        }

        canvas.save();
        // Limits the bright redraw to the selection band, so a partly selected line is bright only
        // over the selected part of its height.
        canvas.clipRect(0, startY, viewWidth, endY);

        for (LrcLine lrcLine : lines) {
            // Lines wholly outside the selected time range cannot reach the band and are skipped.
            if (lrcLine.endTime < selectStart || lrcLine.startTime > selectEnd) {
                continue;
            }

            canvas.drawText(lrcLine.text, viewWidth / 2, lrcLine.offsetY + scrollOffset +
                    baselineOffset, activePaint);

            // A finished line is overdrawn fully in the played color.
            if (lrcLine.endTime < progressTime) {
                canvas.drawText(lrcLine.text, viewWidth / 2, lrcLine.offsetY + scrollOffset +
                        baselineOffset, playedPaint);
            } else if (lrcLine.startTime <= progressTime) {
                // Example: text 200 wide in a 1080-wide view starts at 440; halfway through the
                // line the edge moves to 440 + 100 = 540, so the left half is white.
                float width = progressPaint.measureText(lrcLine.text);

                shaderMatrix.reset();
                shaderMatrix.postTranslate((viewWidth / 2 - width / 2) + width * ((progressTime -
                        lrcLine.startTime) * 1.0f / (lrcLine.endTime - lrcLine.startTime)), 0);
                progressPaint.getShader().setLocalMatrix(shaderMatrix);

                canvas.drawText(lrcLine.text, viewWidth / 2, lrcLine.offsetY + scrollOffset +
                        baselineOffset, progressPaint);
            }
        }

        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // Any mode except EXACTLY falls back to the screen size, capped by the parent's limit
        // under AT_MOST.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            width = displayMetrics.widthPixels;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            height = displayMetrics.heightPixels;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Tracking is reset only when no gesture was active, and then control falls
                // through to the move case with a zero dy.
                if (lastX == -1 || lastY == -1) {
                    lastX = x;
                    lastY = y;
                    totalMove = 0;
                }
            case MotionEvent.ACTION_MOVE:
                if (lastX == -1 || lastY == -1) {
                    lastX = x;
                    lastY = y;
                }

                // 移动距离小于阈值时视为点击，超过后开始拖动歌词
                float dy = y - lastY;
                // Until 20 pixels of travel are summed, movement only counts toward the click
                // threshold; past it each move scrolls by dy and enters freeMode.
                if (totalMove < 20) {
                    totalMove += Math.abs(dy);
                } else {
                    freeMode = true;
                    scrollOffset += dy;
                    invalidate();
                }

                lastX = x;
                lastY = y;

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastX = -1;
                lastY = -1;
                // A cancel never counts as a click, even with little movement.
                if (totalMove < 20 && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (listener != null) {
                        listener.onClick();
                        return true;
                    }
                }

                break;
        }

        // Every event is consumed so the view keeps receiving the moves of a drag.
        return true;
    }

    public void setFreeMode(boolean freeMode) {
        this.freeMode = freeMode;
        // Leaving freeMode snaps the view back onto the playing line.
        if (!freeMode) {
            setProgress(progressTime);
        }
    }

    public void setListener(OnLrcClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies text and times from the lyric list and stacks the lines at lineHeight + lineSpacing
     * apart; e.g. with 15 and 4 the third line sits at 38. No redraw is requested here.
     */
    public void setLrc(List<app.lyric.LrcLine> list) {
        lines.clear();

        for (int i = 0; i < list.size(); i++) {
            app.lyric.LrcLine lrcLine = list.get(i);
            LrcLine myLrcLine = new LrcLine();
            myLrcLine.text = lrcLine.text;
            myLrcLine.startTime = lrcLine.startTime;
            myLrcLine.endTime = lrcLine.endTime;
            myLrcLine.offsetY = i * (lineHeight + lineSpacing);

            lines.add(myLrcLine);
        }
    }

    public void setMax(int max) {
        maxTime = max;
    }

    public void setProgress(long progressTime) {
        this.progressTime = progressTime;

        // Centering uses getHeight()/2 - offsetY; e.g. height 800 and offsetY 120 give 280,
        // putting the line's y at 400. If several lines contain the time, the last one wins.
        if (!freeMode) {
            for (LrcLine line : lines) {
                if (line.startTime <= progressTime && line.endTime >= progressTime) {
                    scrollOffset = getHeight() / 2 - line.offsetY;
                }
            }
        }

        invalidate();
    }

    public void setSelectEnd(long end, boolean autoLocate) {
        selectEnd = end;
        // Setting a bound turns on freeMode, so later progress updates stop auto-scrolling until
        // setFreeMode(false).
        freeMode = true;

        // Centers the exact selection point inside its line, using the same time-to-y mapping as
        // onDraw.
        if (autoLocate) {
            for (LrcLine line : lines) {
                if (line.startTime <= end &&  line.endTime >= end) {
                    scrollOffset = getHeight() / 2 - (((end - line.startTime) * 1.0f / (line.endTime
                            - line.startTime) - 0.5f) * lineHeight + line.offsetY);
                }
            }
        }
        invalidate();
    }

    public void setSelectStart(long start, boolean autoLocate) {
        selectStart = start;
        freeMode = true;

        // Mirrors setSelectEnd for the start bound, scrolling so the start point sits at
        // mid-height.
        if (autoLocate) {
            for (LrcLine line : lines) {
                if (line.startTime <= start && line.endTime >= start) {
                    scrollOffset = getHeight() / 2 - (((start - line.startTime) * 1.0f / (line.endTime
                            - line.startTime) - 0.5f) * lineHeight + line.offsetY);
                }
            }
        }
        invalidate();
    }

    /**
     * Per-line layout record: offsetY is the unscrolled y of the line, assigned by setLrc.
     */
    public static class LrcLine {
        public String text;
        public long startTime;
        public long endTime;
        public float offsetY;

        public LrcLine() {}

        public LrcLine(int i) {}
    }

    public interface OnLrcClickListener {
        void onClick();
    }
}
