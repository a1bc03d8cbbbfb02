/*
 * Shows a row of video frames sampled across a clip, sized to this horizontal layout and drawn
 * inside a rounded, outlined frame. setData copies the clip into a ThumbLoadTask. loadThumbnails
 * runs once setData has been called and a size is known: it fills the row with equal-width
 * ImageView cells, gives each a time offset, and hands them to the task. The task decodes one
 * frame per cell off the main thread and posts each bitmap back through a Handler. The sizeReady
 * and dataSet flags let either call arrive first, and the task's status keeps one task from
 * filling the cells twice.
 */
package com.selterel.mobile.engineapi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.privatra.jallarix.common.ExAsyncTask;

import app.bgm.VideoUtils;
import app.config3.ClickUtils;
import app.log.Logger;

import java.util.LinkedList;
import java.util.List;

import jallarix.engine.clip.QClip;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;

public class ThumbTimeLineView extends LinearLayout {

    public static final String TAG = "TimeLineView";

    /**
     * Cells of the current row in left-to-right order; cleared and rebuilt together with the child
     * views on each load.
     */
    public List<ThumbItem> thumbItems = new LinkedList<ThumbItem>();

    /**
     * Width of one cell as a multiple of the view height; setData also hands it to the task as the
     * frame aspect ratio.
     */
    public float timeScale;
    /**
     * Clip length in the same units as each cell's offset; offsets are fractions of it.
     */
    public int totalDuration;
    /**
     * Set after the first loadThumbnails call, so a later setData can load at once instead of
     * waiting for a size change.
     */
    public boolean sizeReady;
    public boolean dataSet;
    public int viewWidth;
    public int viewHeight;
    public Paint strokePaint;
    public int cornerRadius;

    /**
     * One cell: its ImageView, the fixed layout size it is added with, and the clip time whose
     * frame it shows.
     */
    public class ThumbItem{
        public ImageView imageView;
        public LinearLayout.LayoutParams layoutParams;
        public int offset;

        public ThumbItem(int width, int height, int offset) {
            this.offset = offset;
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layoutParams = new LayoutParams(width, height);
        }
    }
    public ThumbLoadTask thumbLoadTask;

    /**
     * Decodes one frame per cell from its own copy of the clip. Each instance runs once and
     * releases its copy at the end, so new data needs a new task.
     */
    public static class  ThumbLoadTask extends ExAsyncTask<ThumbItem, Void, Boolean> {
        public QClip clip = new QClip();
        public int targetWidth;
        public int targetHeight;
        public float ratio;
        /**
         * Created on the constructing thread, so bitmaps are posted back to that thread's looper;
         * the task has to be built on a thread with a Looper, as setData is.
         */
        public Handler handler;
        public Context context;
        public ThumbLoadTask(QClip clip, float ratio, Context context) {
            handler = new Handler();
            if (clip != null) {
                // A nonzero result from duplicate marks failure; the copy is released and left
                // null, so doInBackground returns false at once.
                if(clip.duplicate(this.clip) != 0) {
                    this.clip.unInit();
                    this.clip = null;
                }
            }
            this.ratio = ratio;
            this.context = context;
        }

        public void setTargetSize(int width, int height) {
            targetWidth = width;
            targetHeight = height;
        }

        @Override
        public void onPreExecute() {
            Logger.debug(TAG, "onPreExecute: ");
        }

        @Override
        public void onPostExecute(Boolean result) {
            Logger.debug(TAG, "onPostExecute: ");
        }

        @Override
        public Boolean doInBackground(ThumbItem... items) {
            int thumbHeight = targetHeight;
            int thumbWidth = targetWidth;

            // Fits the frame to the target box: a 100x100 target with ratio 1.5 has viewRatio 1.0,
            // so the else branch keeps height 100 and sets width 150 before alignment.
            float viewRatio = targetWidth * 1.0f / targetHeight;;
            //when view ratio is bigger than video ratio, derive the height from the width
            if(viewRatio > ratio) {
                thumbWidth = targetWidth;
                thumbHeight = (int)(thumbWidth / ratio);
            }else{
                //用高度计算宽度
                thumbHeight = targetHeight;
                thumbWidth = (int)(thumbHeight * ratio);
            }

            //align mode
            thumbWidth = VideoUtils.alignUp(thumbWidth,4);
            thumbHeight = VideoUtils.alignUp(thumbHeight,4);
            Logger.info(TAG, "View:["+targetWidth+","+targetHeight+","+viewRatio+"]  --model:["+ratio+"]"+" -- result:["+thumbWidth+","+thumbHeight+"]");
            if (clip == null) {
                return false;
            }
            // A nonzero result means no thumbnail manager exists; the clip copy is released here
            // because the cleanup after the loop is not reached.
            if (0 != clip.createThumbnailManager(thumbWidth, thumbHeight, 0x10002, false, false)){
                Logger.debug(TAG, "createThumbnailManager failed");
                clip.unInit();
                clip = null;
                return false;
            }
            // One scratch QBitmap is reused for every frame, and each frame is copied into a new
            // Android Bitmap so every posted bitmap is its own object.
            QBitmap qBitmap = QBitmapFactory.createQBitmapBlank(thumbWidth, thumbHeight, QColorSpace.QPAF_RGB32_A8R8G8B8);
            for(int i = 0; i < items.length; i++) {
                final ThumbItem item = items[i];
                if (0 == VideoUtils.extractKeyframe(clip, qBitmap, item.offset, false)){
                    final Bitmap tmp = Bitmap.createBitmap(thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
                    if ( 0 == QAndroidBitmapFactory.transformQBitmapIntoBitmap(qBitmap, tmp)){
                        // The first frame is posted to every cell as a placeholder, and later
                        // posts replace it, since one Handler runs its runnables in posting order.
                        // If a later frame fails, the loop stops and the remaining cells keep the
                        // first frame.
                        if(i == 0){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    for (ThumbItem thumbItem : items) {
                                        thumbItem.imageView.setImageBitmap(tmp);
                                    }
                                }
                            });
                        }else{
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    item.imageView.setImageBitmap(tmp);
                                }
                            });
                        }
                    }
                    else
                        break;
                }
                else break;
            }
            // Reached after all cells or after the first failure; the clip copy is released and
            // nulled, so the task cannot decode again.
            qBitmap.recycle();
            clip.destroyThumbnailManager();
            clip.unInit();
            clip = null;

            return true;
        }
    }

    /**
     * Rebuilds one ImageView per cell, each timeScale * viewHeight wide, while the task has not
     * started. thumbWidth must be at least 1, or the division throws.
     */
    public void loadThumbnails() {
        Logger.debug(TAG, "onInitResources: ");
        // dataSet ensures thumbLoadTask exists, and only a task that has not started may be given
        // new cells.
        if (dataSet && thumbLoadTask.status == ExAsyncTask.Status.PENDING) {
            int thumbWidth = (int)(timeScale * viewHeight);
            // Rounds up so the row covers the whole width: viewWidth 1000, viewHeight 100 and
            // timeScale 1.5 give thumbWidth 150 and 6 full cells, plus one for the 100 px
            // remainder, so 7; the last cell runs past the edge.
            int thumbCount = viewWidth / thumbWidth;
            if (viewWidth % thumbWidth > 0){
                thumbCount++;
            }
            thumbItems.clear();
            removeAllViews();
            for(int i = 0; i < thumbCount; i++){
                // Time at the cell's left edge, in proportion to its x position: with the numbers
                // above and totalDuration 10000, cell 2 starts at 300/1000 of it, which is 3000.
                int offset = (int)(thumbWidth * i * 1.0f / viewWidth * totalDuration);
                ThumbItem item = new ThumbItem(thumbWidth, viewHeight, offset);
                thumbItems.add(item);
            }

            for(ThumbItem thumbItem : thumbItems){
                addView(thumbItem.imageView, thumbItem.layoutParams);
            }
            // The target box is square, with the view height on both sides; doInBackground then
            // widens or heightens it to the ratio.
            thumbLoadTask.setTargetSize(viewHeight, viewHeight);
            ThumbItem[] items = thumbItems.toArray(new ThumbItem[thumbItems.size()]);
            // A task executes only once. Later calls keep its views, and only a new task from
            // setData rebuilds and fills them again.
            if (thumbLoadTask.status != ExAsyncTask.Status.RUNNING
                    && thumbLoadTask.status != ExAsyncTask.Status.FINISHED)
                thumbLoadTask.execute(items);
        }

        // Set even when no data has arrived yet, so setData can start the load itself.
        sizeReady = true;
    }


    public ThumbTimeLineView(Context context) {
        super(context);
        init(context);
    }

    public ThumbTimeLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThumbTimeLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Lays the cells out left to right and prepares the 8 dp corner radius and the 1 dp gray
     * outline paint used by dispatchDraw.
     */
    public final void init(Context context){
        setOrientation(HORIZONTAL);
        cornerRadius = ClickUtils.dpToPx(context, 8);
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(ClickUtils.dpToPx(context, 1));
        strokePaint.setColor(0xFF666666);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Clips the children to a rounded rectangle of the view's full size, draws them, then strokes
     * the same path; the clip is still active, so only the inner half of the stroke shows.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {

        Path path = new Path();
        RectF rect = new RectF();
        rect.left = 0;
        rect.top= 0;
        rect.right = getWidth();
        rect.bottom = getHeight();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CCW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.drawPath(path, strokePaint);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloads on re-attach only when a size is known; the cells change only while a task is
        // still pending.
        if(viewWidth != 0 && viewHeight != 0){
            loadThumbnails();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An unchanged size keeps the current cells; otherwise the new size is stored before
        // loading, since cell width and count come from it.
        if(w == oldw && h == oldh){
            return;
        }
        viewWidth = w;
        viewHeight = h;
        loadThumbnails();
    }

    public void setData(float timeScale, int totalDuration, QClip clip){
        Logger.debug(TAG, "setData: ");
        this.timeScale = timeScale;
        this.totalDuration = totalDuration;
        // An unstarted previous task still holds its clip copy, so that copy is released before
        // the task is replaced; a running task releases its own copy when doInBackground ends.
        if (thumbLoadTask != null && thumbLoadTask.clip != null
                && thumbLoadTask.status != ExAsyncTask.Status.RUNNING
                && thumbLoadTask.status != ExAsyncTask.Status.FINISHED) {
            thumbLoadTask.clip.unInit();
            thumbLoadTask.clip = null;
        }
        thumbLoadTask = new ThumbLoadTask(clip, timeScale, getContext());
        dataSet = true;
        // Without a size yet, the load waits for onSizeChanged.
        if(sizeReady){
            loadThumbnails();
        }

    }

}
