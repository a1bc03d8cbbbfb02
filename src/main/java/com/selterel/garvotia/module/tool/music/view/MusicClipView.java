/*
 * Draws a horizontal music trimming strip and turns touch drags into a start and an end time in
 * milliseconds. Every size is proportional to frameWidth, and times map to pixels at scaleMax
 * milliseconds per trackWidth pixels, so the start is (leftMargin - scrollOffset) and the end is
 * (rightEdge - scrollOffset) in that scale. Five inner layers read the view's shared fields:
 * onDraw stacks them, while onTouchEvent either moves the right handle (rightEdge) or scrolls the
 * audio (scrollOffset) and reports both times to the ClipChangeListener. Callers need
 * setFrameWidth before the first draw, since it decodes the layer bitmaps and sets their shaders,
 * then setMaxMin if wanted, then setMusicDuration.
 */
package com.selterel.garvotia.module.tool.music.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import bitmap.BitmapUtils;
import app.config3.AppConfig;
import app.json.RemoteConfigManager;
import com.dordeno.vivashow.utils.DateUtils2;
import com.selterel.garvotia.module.tool.music.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicClipView extends View {

    /**
     * Base of every derived size; it is set only by setFrameWidth, never by layout.
     */
    public int frameWidth;
    public int frameHeight;

    // 录音的尺寸限制，毫秒
    public int recordLimitMax = getRecordLimit()[1];
    /**
     * Filled in each constructor body, after the field initializer of recordLimitMax has already
     * run, so the remote config is read twice per construction; setMaxMin overrides both values.
     */
    public int recordLimitMin;

    /**
     * Translation (scrollOffset, topMargin) used as the local matrix of the three bar shaders, so
     * their tiled bitmaps move with the scrolled audio; it must be reset whenever scrollOffset
     * changes.
     */
    public Matrix shaderMatrix;

    /**
     * x of the fixed start line; the selected start time is always drawn here.
     */
    public int leftMargin = 100;
    public int rightMargin = 100;
    /**
     * Pixel span equal to scaleMax milliseconds, e.g. frameWidth 720 gives 720 - 80 - 75 = 565.
     */
    public int trackWidth = 100;
    /**
     * x where time zero of the audio is drawn; scrolling keeps it between rightEdge -
     * durationWidth and leftMargin.
     */
    public int scrollOffset = 0;
    public int topMargin = 0;
    /**
     * x of the end handle.
     */
    public int rightEdge = 0;
    /**
     * Full audio length in pixels, computed in setMusicDuration.
     */
    public int durationWidth = 1000;

    public long musicDuration;
    public long musicProgress;

    /**
     * Set by scrolling, or by a handle drag that pushes scrollOffset; it brightens both labels and
     * makes the end of the gesture report onLeftChanged.
     */
    public boolean dragging;
    public boolean rightDragging;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture.
     */
    public int touchTarget;

    public static final int TARGET_NONE = 0;
    public static final int TARGET_HANDLE = 1;

    /**
     * -1 means no earlier position yet.
     */
    public int lastX, lastY;

    public DisableBarLayer disableBarLayer;
    public DefaultBarLayer defaultBarLayer;
    public ProgressHandleLayer progressHandleLayer;
    public SelectBarLayer selectBarLayer;
    public TimeLabelLayer timeLabelLayer;

    /**
     * Both callbacks get start and end in milliseconds; fromUser is false for updates during a
     * move and true for the final report on up or cancel.
     */
    public interface ClipChangeListener {
        void onRightChanged(int start, int end, boolean fromUser);

        void onLeftChanged(int start, int end, boolean fromUser);
    }

    public ClipChangeListener listener;

    public void setListener(ClipChangeListener l) {
        this.listener = l;
    }

    public MusicClipView(Context context) {
        super(context);
        recordLimitMin = getRecordLimit()[0];
        scaleMax = recordLimitMax;
        scaleMin = recordLimitMin;
        lastX = lastY = -1;
        touchTarget = TARGET_NONE;
        createLayers();
    }

    /**
     * Reads a JSON object with integer "min" and "max" from remote config, with the key chosen by
     * AppConfig.isDebug. On a JSONException max falls back to 15000 and min keeps 3000, unless
     * "min" was parsed before "max" failed, in which case the parsed min is kept.
     */
    public int[] getRecordLimit() {
        String key = AppConfig.isDebug ? "debug_record_limit_v_3_6_1" : "RELEASE_RECORD_LIMIT_V_3_6_1";
        String config = RemoteConfigManager.getInstance().getString(key);
        int min = 3000;
        int max;
        try {
            JSONObject obj = new JSONObject(config);
            min = obj.getInt("min");
            max = obj.getInt("max");
        } catch (JSONException e) {
            e.printStackTrace();
            max = 15000;
        }
        return new int[]{min, max};
    }

    public MusicClipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        recordLimitMin = getRecordLimit()[0];
        scaleMax = recordLimitMax;
        scaleMin = recordLimitMin;
        lastX = lastY = -1;
        touchTarget = TARGET_NONE;
        createLayers();
    }

    public MusicClipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recordLimitMin = getRecordLimit()[0];
        scaleMax = recordLimitMax;
        scaleMin = recordLimitMin;
        lastX = lastY = -1;
        touchTarget = TARGET_NONE;
        createLayers();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Later layers paint over earlier ones: the whole audio extent, then the selected range,
        // then the played part, then the start line and handle, then the time labels.
        disableBarLayer.draw(canvas);
        defaultBarLayer.draw(canvas);
        selectBarLayer.draw(canvas);
        progressHandleLayer.draw(canvas);
        timeLabelLayer.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: width is frameWidth and height is 150/720 of it, e.g. 720
        // gives 150; before setFrameWidth both are 0.
        int w = frameWidth;
        int h = (int) (w * 1f / 720 * 150);
        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // hitTest uses the slider bounds placed by the last draw.
                if (progressHandleLayer.hitTest(x, y)) {
                    touchTarget = TARGET_HANDLE;
                } else {
                    touchTarget = TARGET_NONE;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Final report with fromUser true; a handle drag that also scrolled has both flags
                // set, so both callbacks fire.
                if (dragging && listener != null) {
                    listener.onLeftChanged(
                            (int) (scaleMax * 1f / trackWidth * (leftMargin - scrollOffset)),
                            (int) (scaleMax * 1f / trackWidth * (rightEdge - scrollOffset)), true);
                }
                if (rightDragging && listener != null) {
                    listener.onRightChanged(
                            (int) (scaleMax * 1f / trackWidth * (leftMargin - scrollOffset)),
                            (int) (scaleMax * 1f / trackWidth * (rightEdge - scrollOffset)), true);
                }
                rightDragging = dragging = false;
                lastX = lastY = -1;
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                // ACTION_DOWN records no position, so the first move only seeds lastX and lastY
                // and moves nothing.
                if (lastX == -1 || lastY == -1) {
                    lastX = x;
                    lastY = y;
                    break;
                }
                int deltaX = x - lastX;

                switch (touchTarget) {
                    case TARGET_HANDLE:
                        // Drag the right handle; the clip keeps at least the minimum length
                        rightDragging = true;
                        rightEdge += deltaX;

                        // Clamps run in order: no further than the track end, no further than the
                        // audio end, then at least scaleMin past leftMargin; the last one wins, so
                        // the minimum length holds even against the others.
                        rightEdge = rightEdge > frameWidth - rightMargin ? frameWidth - rightMargin : rightEdge;

                        rightEdge = rightEdge > leftMargin + durationWidth ? leftMargin + durationWidth : rightEdge;

                        // E.g. scaleMin 3000, scaleMax 15000 and trackWidth 565 give 3000 / 15000
                        // * 565 = 113, so rightEdge stays at 80 + 113 + 1 = 194 or more.
                        rightEdge = rightEdge < leftMargin + (int) (scaleMin * 1f / scaleMax * trackWidth) + 1 ? leftMargin + (int) (scaleMin * 1f / scaleMax * trackWidth) + 1 : rightEdge;

                        // When the end would pass the audio's end, the audio scrolls so its end
                        // lines up with the handle; that moves the start time too, so dragging is
                        // set and the up event also reports onLeftChanged.
                        if (rightEdge > scrollOffset + durationWidth) {
                            scrollOffset = rightEdge - durationWidth;
                            shaderMatrix.setTranslate(scrollOffset, topMargin);
                            dragging = true;
                        }
                        invalidate();

                        if (listener != null) {
                            listener.onRightChanged(
                                    (int) (scaleMax * 1f / trackWidth * (leftMargin - scrollOffset)),
                                    (int) (scaleMax * 1f / trackWidth * (rightEdge - scrollOffset)), false);
                        }
                        break;
                    case TARGET_NONE:
                        // Scroll the whole waveform under the fixed left line
                        dragging = true;
                        scrollOffset += deltaX;
                        // E.g. rightEdge 645, durationWidth 1130 and leftMargin 80 keep
                        // scrollOffset in -485..80, so with scaleMax 15000 the start runs from 0
                        // up to 15000 ms and the end never passes the audio.
                        scrollOffset = scrollOffset > leftMargin ? leftMargin : scrollOffset;
                        scrollOffset = scrollOffset < rightEdge - durationWidth ? rightEdge - durationWidth : scrollOffset;
                        shaderMatrix.setTranslate(scrollOffset, topMargin);
                        invalidate();

                        if (listener != null) {
                            listener.onLeftChanged(
                                    (int) (scaleMax * 1f / trackWidth * (leftMargin - scrollOffset)),
                                    (int) (scaleMax * 1f / trackWidth * (rightEdge - scrollOffset)), false);
                        }
                        break;
                }
                lastX = x;
                lastY = y;
                break;
        }
        // Every event is consumed so the view keeps getting the rest of the gesture.
        return true;
    }

    /**
     * Recycles the decoded layer bitmaps through BitmapUtils; the time label layer holds none, and
     * setFrameWidth decodes new ones.
     */
    public void releaseBitmaps() {
        disableBarLayer.recycle();
        selectBarLayer.recycle();
        progressHandleLayer.recycle();
        defaultBarLayer.recycle();
        timeLabelLayer.recycle();
    }

    /**
     * Called by every constructor; the layers are inner classes that read this view's fields
     * directly.
     */
    public final void createLayers() {
        shaderMatrix = new Matrix();
        disableBarLayer = new DisableBarLayer();
        defaultBarLayer = new DefaultBarLayer();
        progressHandleLayer = new ProgressHandleLayer();
        selectBarLayer = new SelectBarLayer();
        timeLabelLayer = new TimeLabelLayer();
    }

    /**
     * Puts the handle at the track end and time zero on the start line, so the times read 0 and
     * scaleMax ms, and clears progress.
     */
    public void resetPosition() {
        musicProgress = 0;
        rightEdge = frameWidth - rightMargin;
        scrollOffset = leftMargin;
        shaderMatrix.setTranslate(scrollOffset, topMargin);
        invalidate();
    }

    /**
     * E.g. 720 gives frameHeight 126, leftMargin 80, rightMargin 75, trackWidth 565 and topMargin
     * 33; 1440 doubles each.
     */
    public void setFrameWidth(int frameWidth) {
        this.frameWidth = frameWidth;
        frameHeight = (int) (frameWidth * 1f / 720 * 126);
        leftMargin = (int) (frameWidth * 1f / 720 * 80);
        rightMargin = (int) (frameWidth * 1f / 720 * 75);
        trackWidth = frameWidth - leftMargin - rightMargin;
        topMargin = (int) (frameWidth / 720f * 33);
        scrollOffset = leftMargin;

        shaderMatrix.setTranslate(scrollOffset, topMargin);

        // The loads use the margins set above; progressHandleLayer.load also resets rightEdge to
        // the track end.
        disableBarLayer.load();
        selectBarLayer.load();
        progressHandleLayer.load();
        defaultBarLayer.load();
        timeLabelLayer.measure();
    }

    public int scaleMax;
    public int scaleMin;

    /**
     * durationWidth is not recomputed here, so this has to come before setMusicDuration.
     */
    public void setMaxMin(int max, int min) {
        recordLimitMax = max;
        recordLimitMin = min;
        scaleMax = max;
        scaleMin = min;
    }

    public void setMusicDuration(long duration) {
        musicDuration = duration;
        // E.g. 30000 ms with scaleMax 15000 and trackWidth 565 gives 1130 px.
        durationWidth = (int) (musicDuration * 1f / scaleMax * trackWidth);
        // The handle starts at the audio end or the track end, whichever is nearer: with the
        // numbers above, min(80 + 1130, 645) = 645.
        rightEdge = leftMargin + durationWidth > frameWidth - rightMargin ? frameWidth - rightMargin : leftMargin + durationWidth;
        invalidate();
    }


    /**
     * Only SelectBarLayer reads the progress, on the redraw.
     */
    public void setMusicProgress(long progress) {
        musicProgress = progress;
        invalidate();
    }

    public static int spToPx(Context context, float spValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics()));
    }

    public static float scaleBy720(float value, float current) {
        // Scales value by current / 720, e.g. 28 at a width of 1440 gives 56; a zero width gives
        // 0.
        return current == 0 ? 0 : (value / 720) * current;
    }

    /**
     * Paints the played part: from time zero across musicProgress / musicDuration of
     * durationWidth, cut to the range between the start line and the handle.
     */
    public class SelectBarLayer {
        public RectF bounds;
        public Paint paint;
        public Bitmap bitmap;

        public SelectBarLayer() {
            paint = new Paint();
            bounds = new RectF();
        }

        public void recycle() {
            BitmapUtils.recycle(bitmap);
        }

        public void draw(Canvas canvas) {
            // E.g. durationWidth 1130, duration 30000 ms and progress 6000 ms give 226 px.
            int selectWidth = (int) (durationWidth * 1f / musicDuration * musicProgress);
            bounds.left = scrollOffset;
            bounds.right = selectWidth + scrollOffset;
            bounds.left = bounds.left < leftMargin ? leftMargin : bounds.left;
            bounds.right = bounds.right < leftMargin ? leftMargin : bounds.right;
            bounds.right = bounds.right > rightEdge ? rightEdge : bounds.right;
            // The shader comes from load, so this draw depends on setFrameWidth having run; the
            // matrix is set again on every frame because scrolling changes it.
            paint.getShader().setLocalMatrix(shaderMatrix);
            canvas.drawRect(bounds, paint);
        }

        public void load() {
            bounds.left = MusicClipView.this.leftMargin;
            bounds.top = (int) (MusicClipView.this.frameWidth / 720f * 33);
            bounds.right = MusicClipView.this.frameWidth - MusicClipView.this.rightMargin - 400;
            bounds.bottom = MusicClipView.this.frameHeight;
            bitmap = BitmapUtils.decodeScaled(MusicClipView.this.getResources(), R.drawable.mast_music_edit_select, (int) MusicClipView.scaleBy720(1178, MusicClipView.this.frameWidth), (int) MusicClipView.scaleBy720(90, MusicClipView.this.frameWidth));
            // REPEAT tiles the bitmap across x and CLAMP stretches its edge rows in y;
            // shaderMatrix makes the tiles start at time zero of the audio.
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
    }

    /**
     * Draws the fixed start line at leftMargin and the end slider centered on rightEdge.
     */
    public class ProgressHandleLayer {
        public Rect sliderBounds;
        public Rect lineBounds;
        public Bitmap startBitmap;
        public Bitmap sliderBitmap;

        public ProgressHandleLayer() {
            sliderBounds = new Rect();
            lineBounds = new Rect();
        }

        public boolean hitTest(int x, int y) {
            // Strict comparisons, so a touch exactly on an edge misses.
            return x > sliderBounds.left && x < sliderBounds.right && y > sliderBounds.top && y < sliderBounds.bottom;
        }

        public void recycle() {
            BitmapUtils.recycle(startBitmap);
            BitmapUtils.recycle(sliderBitmap);
        }

        public void draw(Canvas canvas) {
            // Only x follows rightEdge; y comes from load.
            sliderBounds.left = rightEdge - sliderBitmap.getWidth() / 2;
            sliderBounds.right = sliderBounds.left + sliderBitmap.getWidth();

            canvas.drawBitmap(startBitmap, lineBounds.left, lineBounds.top, null);
            canvas.drawBitmap(sliderBitmap, sliderBounds.left, sliderBounds.top, null);
        }

        public void load() {
            startBitmap = BitmapUtils.decodeScaled(MusicClipView.this.getResources(), R.drawable.mast_music_progress_edit_line, (int) MusicClipView.scaleBy720(4, frameWidth), (int) MusicClipView.scaleBy720(96, frameWidth));
            lineBounds.left = leftMargin - startBitmap.getWidth() / 2;
            lineBounds.top = (int) MusicClipView.scaleBy720(30, frameWidth);
            lineBounds.right = lineBounds.left + startBitmap.getWidth();
            lineBounds.bottom = lineBounds.top + (int) MusicClipView.scaleBy720(96, frameWidth);

            sliderBitmap = BitmapUtils.decodeScaled(MusicClipView.this.getResources(), R.drawable.mast_music_edit_slider, (int) MusicClipView.scaleBy720(28, frameWidth), (int) MusicClipView.scaleBy720(96, frameWidth));
            // Every frame width change puts the handle back at the track end.
            rightEdge = MusicClipView.this.frameWidth - MusicClipView.this.rightMargin;
            sliderBounds.left = rightEdge - sliderBitmap.getWidth() / 2;
            sliderBounds.top = (int) MusicClipView.scaleBy720(30, frameWidth);
            sliderBounds.right = sliderBounds.left + sliderBitmap.getWidth();
            sliderBounds.bottom = sliderBounds.top + (int) MusicClipView.scaleBy720(96, frameWidth);
        }
    }

    /**
     * Paints the selected range from the start line to the handle; only its right side changes per
     * draw.
     */
    public class DefaultBarLayer {
        public Bitmap bitmap;
        public RectF bounds;
        public Paint paint;

        public DefaultBarLayer() {
            paint = new Paint();
            bounds = new RectF();
        }

        public void recycle() {
            BitmapUtils.recycle(bitmap);
        }

        public void draw(Canvas canvas) {
            bounds.right = MusicClipView.this.rightEdge;
            paint.getShader().setLocalMatrix(shaderMatrix);
            canvas.drawRect(bounds, paint);
        }

        public void load() {
            bounds.left = MusicClipView.this.leftMargin;
            bounds.top = (int) (MusicClipView.this.frameWidth / 720f * 33);
            bounds.right = MusicClipView.this.frameWidth - MusicClipView.this.rightEdge;
            bounds.bottom = MusicClipView.this.frameHeight;
            bitmap = BitmapUtils.decodeScaled(MusicClipView.this.getResources(), R.drawable.mast_music_edit_default, (int) MusicClipView.scaleBy720(1178, MusicClipView.this.frameWidth), (int) MusicClipView.scaleBy720(90, MusicClipView.this.frameWidth));
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
    }

    /**
     * Paints the whole audio extent behind the other layers, from scrollOffset over durationWidth,
     * cut to the view's width.
     */
    public class DisableBarLayer {
        public Bitmap bitmap;
        public Paint paint;
        public RectF bounds;

        public DisableBarLayer() {
            paint = new Paint();
            bounds = new RectF();
        }

        public void recycle() {
            BitmapUtils.recycle(bitmap);
        }

        public void draw(Canvas canvas) {
            paint.getShader().setLocalMatrix(shaderMatrix);
            bounds.left = scrollOffset < 0 ? 0 : scrollOffset;
            bounds.right = scrollOffset + durationWidth > frameWidth ? frameWidth : scrollOffset + durationWidth;
            canvas.drawRect(bounds, paint);

        }

        public void load() {
            bounds.left = 0;
            bounds.top = (int) (MusicClipView.this.frameWidth / 720f * 33);
            bounds.right = MusicClipView.this.frameWidth;
            bounds.bottom = MusicClipView.this.frameHeight;

            bitmap = BitmapUtils.decodeScaled(getResources(), R.drawable.mast_music_edit_disable,
                    (int) scaleBy720(1178, frameWidth),
                    (int) scaleBy720(90, frameWidth));
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
    }

    /**
     * Writes the start time at a fixed point and the end time centered on the handle, both through
     * DateUtils2.formatDuration.
     */
    public class TimeLabelLayer {
        public Paint dimTextPaint;
        public Paint brightTextPaint;
        public int labelX;
        public int textX;
        public int textY;
        public int labelWidth;
        public Date startDate;
        public Date endDate;
        public SimpleDateFormat timeFormat;


        public TimeLabelLayer() {
            dimTextPaint = new Paint();
            dimTextPaint.setAntiAlias(true);
            // White with alpha 0x67, used while not dragging.
            dimTextPaint.setColor(0xffffff | 0x67000000);
            dimTextPaint.setTextAlign(Paint.Align.CENTER);
            dimTextPaint.setTextSize(spToPx(getContext(), 10));

            brightTextPaint = new Paint();
            brightTextPaint.setAntiAlias(true);
            brightTextPaint.setColor(0xffffffff);
            brightTextPaint.setTextAlign(Paint.Align.CENTER);
            brightTextPaint.setTextSize(spToPx(getContext(), 10));

            timeFormat = new SimpleDateFormat("mm:ss");
            // Reused on every draw; they only carry the millisecond value into formatDuration.
            startDate = new Date(0);
            endDate = new Date(0);
        }

        public void recycle() {

        }

        public void draw(Canvas canvas) {

            Date date;
            Paint textPaint;
            int dateInt;
            String durationText;
            // Same formula as the listener reports, so the labels match the callbacks.
            dateInt = (int) (scaleMax * 1f / trackWidth * (leftMargin - scrollOffset));
            date = startDate;
            date.setTime(dateInt);
            // The start label is bright only while scrolling, the end label also while the handle
            // is dragged.
            textPaint = dragging ? brightTextPaint : dimTextPaint;
            durationText = DateUtils2.formatDuration(date.getTime());
            canvas.drawText(durationText, textX, textY, textPaint);

            dateInt = (int) (scaleMax * 1f / trackWidth * (rightEdge - scrollOffset));
            date = endDate;
            date.setTime(dateInt);
            durationText = DateUtils2.formatDuration(date.getTime());
            textPaint = dragging || rightDragging ? brightTextPaint : dimTextPaint;
            canvas.drawText(durationText, rightEdge, textY, textPaint);
        }

        public void measure() {
            // E.g. at 720: labelWidth 51 and padding 55 give the box (55, 0, 106, 24), so textX is
            // 80, equal to leftMargin there, and textY moves the baseline so the text's
            // top-to-bottom span is centered on y 12.
            labelWidth = (int) scaleBy720(71 - 20, frameWidth);
            int labelPadding = (int) scaleBy720(55, frameWidth);

            Rect bounds = new Rect(labelPadding, (int) scaleBy720(0, frameWidth), labelWidth + labelPadding, (int) scaleBy720(24, frameWidth));
            Paint.FontMetrics fontMetrics = dimTextPaint.getFontMetrics();
            float top = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            textX = bounds.centerX();
            textY = (int) (bounds.centerY() - top / 2 - bottom / 2);

        }


    }

}
