/*
 * Shows a clip as a horizontal strip of thumbnails with time labels, where the first visible
 * position stands for the current time. setData stores durations and the clip and clears the built
 * flag, and the next onDrawOver pass does the rest. That pass splits the total duration into
 * ThumbItems and starts a ThumbLoadTask that writes each frame as a JPEG under cachePath. It also
 * installs a ThumbAdapter that wraps the items between a head and a tail spacer. Progress from the
 * task marks items loaded and refreshes the adapter, which shows the files with Glide, while
 * subclasses supply thumb width, extra views and current-position drawing through the abstract
 * hooks.
 */
package com.selterel.mobile.engineapi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privatra.jallarix.common.ExAsyncTask;
import com.selterel.mobile.engineapi.R;

import app.export.ExportImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.bgm.VideoUtils;
import app.log.Logger;

import jallarix.engine.clip.QClip;
import jallarix.utils.QAndroidBitmapFactory;
import jallarix.utils.QBitmap;
import jallarix.utils.QBitmapFactory;
import jallarix.utils.QColorSpace;

/**
 *
 * 带缩略图,当前滑动位置为时间刻度的RecyclerView
 */
public abstract class BaseMoveThumbView extends RecyclerView {

    public static final String TAG = "ThumbMoveTimeLineView";

    // 缩略图宽度,高度
    public int thumbWidth, thumbHeight;

    // 缩略图生成时间间隔
    public int thumbDuration;
    // 缩略图总时间
    public int totalDuration;
    // 时间字体大小
    public int timeTextSize;
    // 时间顶部距离
    public int timeTopMargin;
    // 左边线距离
    public int leftLineMargin;
    // 右边线距离
    public int rightLineMargin;

    /**
     * Source clip from setData; the load task works on a duplicate of it rather than on this
     * object.
     */
    public QClip clip;
    public LinearLayoutManager layoutManager;

    /**
     * Thumbnail slots built by ensureBuilt; a thumb at adapter position p maps to items.get(p - 1)
     * because position 0 is the head spacer.
     */
    public List<ThumbItem> items = new ArrayList<>();
    /**
     * Directory for the extracted JPEGs, ending in a slash so file names can be appended directly.
     */
    public String cachePath;
    public ThumbLoadTask thumbLoadTask;
    /**
     * False until ensureBuilt has run for the current data; setData clears it so the next draw
     * rebuilds items, task and adapter.
     */
    public boolean built = false;
    /**
     * currentTime and currentOffset are rewritten on every scroll and every overlay draw from the
     * first visible child, and are what onPositionChanged and drawCurrent read.
     */
    public int currentTime = 0;
    public int currentOffset = 0;
    /**
     * Created in ensureBuilt, so it is null until the first overlay draw after setData.
     */
    public ThumbAdapter adapter;
    public int clipLength;

    public BaseMoveThumbView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public BaseMoveThumbView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseMoveThumbView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Called from all three constructors.
     */
    public final void init(Context context, AttributeSet attributeSet) {
        // Prefers external cache storage and falls back to internal storage when
        // getExternalCacheDir returns null.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        cachePath = cacheDir.getAbsolutePath() + "/ThumbTimeLineView/";
        File tempDir = new File(cachePath);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        Logger.debug(TAG, "init: " + cachePath);

        // Dimension defaults are raw pixel values: without attributes a thumb is 300 by 300,
        // labels are 40 px and both spacers are 200 px wide.
        TypedArray tp = context.obtainStyledAttributes(attributeSet, R.styleable.ThumbMoveTimeLineView);
        if (tp != null) {
            // 缩略图宽度
            thumbWidth = (int) tp.getDimension(R.styleable.ThumbMoveTimeLineView_thumbWidth, 300.0F);
            thumbHeight = (int) tp.getDimension(R.styleable.ThumbMoveTimeLineView_thumbHeight, 300.0F);
            timeTextSize = (int) tp.getDimension(R.styleable.ThumbMoveTimeLineView_timeTextSize,
                    40.0F);
            timeTopMargin = (int) tp.getDimension(R.styleable.ThumbMoveTimeLineView_timeTopMargin
                    , 100.0F);
            leftLineMargin = (int) tp.getDimension(R.styleable.ThumbMoveTimeLineView_leftLineMargin
                    , 200.0F);
            rightLineMargin = (int) tp.getDimension(R.styleable.ThumbMoveTimeLineView_rightLineMargin
                    , 200.0F);
            tp.recycle();
        }

        // The subclass hook runs after the attribute fields are set and before the layout manager,
        // decoration and scroll listener are attached.
        initChildViews();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // The decoration's paint reads timeTextSize in its constructor, so it has to be created
        // after the attributes are read.
        addItemDecoration(new TimeLineDecoration());
        setLayoutManager(layoutManager);
        addOnScrollListener(new TimeLineScrollListener());
    }

    /**
     * Stores the new timeline without loading anything; loading happens lazily on the next draw.
     * thumbDuration must be nonzero, since ensureBuilt divides by it.
     */
    public void setData(int maxDuration, int
            thumbDuration, int clipLength, QClip clip, float ratio) {
        this.totalDuration = maxDuration;
        this.thumbDuration = thumbDuration;
        this.clipLength = clipLength;
        this.clip = clip;
        built = false;
    }


    /**
     * 计算缩略图宽度
     */
    public abstract int computeThumbWidth();

    /**
     * 初始化其他
     */
    public abstract void initChildViews();


    public class TimeLineScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int childCount = recyclerView.getChildCount();
            View itemTotalView = null;
            // The loop scans all attached children because child index and adapter position differ
            // once the list has scrolled; only the child at the first visible position is kept.
            int firstItemIndex = layoutManager.findFirstVisibleItemPosition();
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
                if (childAdapterPosition == firstItemIndex) {
                    itemTotalView = childAt;
                }
            }
            if (itemTotalView != null) {
                // At the head spacer the time is that of the first item (0) and the offset is the
                // spacer's right edge, where the strip starts. On a regular thumb the offset is
                // that thumb's left edge, which is zero or negative once it slides off. The last
                // thumb and the tail leave both values as they were.
                if (adapter.getItemViewType(firstItemIndex) == ThumbAdapter.TYPE_HEAD) {
                    ThumbItem thumbItem = items.get(firstItemIndex);
                    currentTime = thumbItem.startTime;
                    currentOffset = itemTotalView.getRight();
                } else if (adapter.getItemViewType(firstItemIndex) == ThumbAdapter.TYPE_THUMB) {
                    ThumbItem thumbItem = items.get(firstItemIndex - 1);
                    currentTime = thumbItem.startTime;
                    currentOffset = itemTotalView.getLeft();
                }
            }
            // Called on every scroll event, even when no matching child was found and the values
            // were not updated.
            onPositionChanged();
        }
    }

    /**
     * list中item的滑动当前时间位置
     */
    public abstract void onPositionChanged();

    /**
     * Draws the time labels below the thumbnails, triggers the lazy build and hands the canvas to
     * drawCurrent.
     */
    public class TimeLineDecoration extends RecyclerView.ItemDecoration {
        public Paint paint;


        public TimeLineDecoration() {
            paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setTextSize(timeTextSize);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }

        @Override
        public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.onDrawOver(c, parent, state);
            // Building from the draw pass means the first onDrawOver after setData creates the
            // items, the load task and the adapter before anything below reads them.
            ensureBuilt();
            int childCount = parent.getChildCount();
            int firstItemIndex = layoutManager.findFirstVisibleItemPosition();
            int lastItemIndex = layoutManager.findLastVisibleItemPosition();

            View itemTotalView = null;

            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                int childAdapterPosition = parent.getChildAdapterPosition(childAt);
                if (childAdapterPosition == firstItemIndex) {
                    itemTotalView = childAt;
                }
                if (childAdapterPosition < firstItemIndex || childAdapterPosition > lastItemIndex) {
                    continue;
                }
                String text;
                // Each label is centred on the child's left edge, the boundary where that thumb's
                // start time falls. The baseline sits timeTopMargin below the thumbs, e.g. 300 +
                // 100 + 40 = 440 px with the default attributes.
                if (adapter.getItemViewType(childAdapterPosition) == ThumbAdapter.TYPE_THUMB) {
                    ThumbItem thumbItem = items.get(childAdapterPosition - 1);
                    text = formatTime(thumbItem.startTime);
                    float textWidth = paint.measureText(text);
                    float left = childAt.getLeft() - textWidth / 2;

                    float baseY = thumbHeight + timeTopMargin + timeTextSize;
                    c.drawText(text, left, baseY, paint);
                } else if(adapter.getItemViewType(childAdapterPosition) == ThumbAdapter.TYPE_LAST_THUMB && adapter.wideLastThumb) {
                    ThumbItem thumbItem = items.get(childAdapterPosition - 1);
                    text = formatTime(thumbItem.startTime);
                    float textWidth = paint.measureText(text);
                    float left = childAt.getLeft() - textWidth / 2;

                    float baseY = thumbHeight + timeTopMargin + timeTextSize;
                    c.drawText(text, left, baseY, paint);
                } else if(adapter.getItemViewType(childAdapterPosition) == ThumbAdapter.TYPE_TAIL) {
                    text = formatTime(totalDuration);
                    float textWidth = paint.measureText(text);
                    float left = childAt.getLeft() - textWidth / 2;

                    float baseY = thumbHeight + timeTopMargin + timeTextSize;
                    c.drawText(text, left, baseY, paint);
                }
            }
            // Same position tracking as the scroll listener, so the values are current for
            // drawCurrent even on frames without scrolling, such as the first one.
            if (itemTotalView != null) {
                if (adapter.getItemViewType(firstItemIndex) == ThumbAdapter.TYPE_HEAD) {
                    ThumbItem thumbItem = items.get(firstItemIndex);
                    currentTime = thumbItem.startTime;
                    currentOffset = itemTotalView.getRight();
                } else if (adapter.getItemViewType(firstItemIndex) == ThumbAdapter.TYPE_THUMB) {
                    ThumbItem thumbItem = items.get(firstItemIndex - 1);
                    currentTime = thumbItem.startTime;
                    currentOffset = itemTotalView.getLeft();
                }
                // The subclass marker is drawn only when the first visible child was found.
                drawCurrent(c);
            }
        }
    }

    /**
     * 绘制当前位置
     */
    public abstract void drawCurrent(Canvas c);


    // --------------------- Load Thumbnails -----------------------

    // 生成缩略图列表
    private void ensureBuilt() {
        // Example: totalDuration 10500 and thumbDuration 3000 give three full items at 0, 3000 and
        // 6000 plus a final item at 9000 lasting 1500. The remainder item is always appended, with
        // duration 0 when the total divides evenly, so the list is never empty.
        if (!built) {
            built = true;
            // The subclass width replaces the attribute value before any thumb view is created.
            thumbWidth = computeThumbWidth();
            int fullItems = totalDuration / thumbDuration;
            int duration = totalDuration % thumbDuration;
            items.clear();
            for (int i = 0; i < fullItems; i++) {
                items.add(new ThumbItem(i * thumbDuration, thumbDuration));
            }
            items.add(new ThumbItem(totalDuration - totalDuration % thumbDuration, duration));
            // The task is given ratio 1f, so the frame size computed in doInBackground has equal
            // width and height.
            thumbLoadTask = new ThumbLoadTask(clip, 1f, getContext(), thumbWidth, thumbHeight);
            // The task receives the same ThumbItem objects as the list, so marking them loaded in
            // onProgressUpdate updates what the adapter reads.
            thumbLoadTask.execute(items.toArray(new ThumbItem[items.size()]));
            onDataReady();
            // The adapter is replaced on each rebuild, which also resets wideLastThumb.
            adapter = new ThumbAdapter(getContext());
            setAdapter(adapter);
        }
    }

    public abstract void onDataReady();

    /**
     * One thumbnail slot: start and length in the time units formatTime treats as milliseconds,
     * plus the cached file path and whether the file is ready.
     */
    public class ThumbItem {
        public int startTime;
        public int duration;
        public String filePath;
        public boolean loaded;

        public ThumbItem(int startTime, int duration) {
            this.startTime = startTime;
            this.duration = duration;
        }
    }

    // 生成缩略图asyncTask
    public class ThumbLoadTask extends ExAsyncTask<ThumbItem, ThumbItem, Boolean> {
        public QClip clip;
        public float ratio;
        public Context context;
        public int viewHeight;
        public int viewWidth;

        /**
         * Works on a duplicate so it can uninit the clip when done. If duplicate returns nonzero
         * the copy is released and nulled, and doInBackground then returns false at once.
         */
        public ThumbLoadTask(QClip clip, float ratio, Context context, int viewWidth, int viewHeight) {
            this.clip = new QClip();
            if (clip != null) {
                if (clip.duplicate(this.clip) != 0) {
                    this.clip.unInit();
                    this.clip = null;
                }
            }
            this.ratio = ratio;
            this.context = context;
            this.viewWidth = viewWidth;
            this.viewHeight = viewHeight;
        }

        @Override
        public void onPreExecute() {
            Logger.debug(TAG, "onPreExecute: ");
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            Logger.debug(TAG, "onPostExecute: ");
        }

        /**
         * Runs for each item published from doInBackground, cache hits included; the whole adapter
         * is refreshed rather than single positions.
         */
        @Override
        public void onProgressUpdate(ThumbItem... values) {
            for (ThumbItem item : values) {
                item.loaded = true;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public Boolean doInBackground(ThumbItem... params) {
            // Picks a frame size that covers the view at the given ratio. With ratio 1 and a 300
            // by 200 view, viewRatio 1.5 exceeds 1, giving 300 by 300. A 200 by 300 view takes the
            // height branch and also gives 300 by 300.
            float viewRatio = viewWidth * 1f / viewHeight;
            int backW, backH;
            if (viewRatio > ratio) {
                backW = viewWidth;
                backH = (int) (backW / ratio);
            } else {
                backH = viewHeight;
                backW = (int) (backH * ratio);
            }

            // pad width and height
            int padW = VideoUtils.alignUp(backW, 4);
            int padH = VideoUtils.alignUp(backH, 4);

            Logger.info(TAG, "View:[" + viewWidth + "," + viewHeight + "," + viewRatio + "]" + "  --model:[" + ratio + "]"
                    + " -- result:[" + padW + "," + padH + "]");

            // init thumbnail manager
            if (clip == null) {
                return false;
            }
            // A nonzero result means failure: the duplicate is released and the task ends with
            // false, leaving every item unloaded.
            if (clip.createThumbnailManager(padW, padH, 65538, false, false) != 0) {
                Logger.debug(TAG, "createThumbnailManager failed");
                clip.unInit();
                clip = null;
                return false;
            }

            // One engine bitmap and one Android bitmap of the padded size are reused for every
            // item.
            QBitmap qBmp = QBitmapFactory.createQBitmapBlank(padW, padH, QColorSpace.QPAF_RGB32_A8R8G8B8);
            Bitmap bmp = Bitmap.createBitmap(padW, padH, Bitmap.Config.ARGB_8888);

            for (int j = 0; j < params.length; j++) {
                ThumbItem item = params[j];
                // The cache name joins cachePath, the clip's hash code and the start time with no
                // separator.
                item.filePath = cachePath + clip.hashCode() + item.startTime + ".jpeg";
                Logger.debug(TAG, "checkFilePath " + item.filePath);
                // An existing file is reported as loaded without extracting the frame again.
                if (new File(item.filePath).exists()) {
                    publishProgress(item);
                    continue;
                }

                // A failed extraction or conversion stops the loop. Later items keep loaded false,
                // yet the task still releases its resources and returns true.
                if (VideoUtils.extractKeyframe(clip, qBmp, item.startTime, false) != 0) {
                    Logger.debug(TAG, "getClipKeyFrameThumbnail failed: " + item.filePath);
                    break;
                }

                if (QAndroidBitmapFactory.transformQBitmapIntoBitmap(qBmp, bmp) != 0) {
                    Logger.debug(TAG, "transformQBitmapIntoBitmap failed: " + item.filePath);
                    break;
                }

                // Publishing only after the save means the Glide load in bind finds the file.
                ExportImageUtil.saveBitmap(item.filePath, bmp);
                Logger.info(TAG, "save: " + item.filePath);
                publishProgress(item);
            }

            // Cleanup order is bitmaps first, then the thumbnail manager, then the clip itself.
            qBmp.recycle();
            bmp.recycle();

            clip.destroyThumbnailManager();
            clip.unInit();
            clip = null;
            return true;
        }
    }

    /**
     * Example with four items: the count is 6, position 0 is the head, 1 to 3 are TYPE_THUMB
     * (items 0 to 2), 4 is TYPE_LAST_THUMB (item 3) and 5 is the tail.
     */
    public class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final static int TYPE_HEAD = 0;
        public final static int TYPE_TAIL = 1;
        public final static int TYPE_LAST_THUMB = 2;
        public final static int TYPE_THUMB = 3;

        public boolean wideLastThumb = false;

        public Context context;

        public ThumbAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Two extra positions hold the head and tail spacers.
            return items.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                //头部
                return TYPE_HEAD;
            }
            // The tail check comes before the last-thumb check; since ensureBuilt never leaves the
            // list empty, position items.size() is always the last thumb.
            if (position == items.size() + 1) {
                //尾部
                return TYPE_TAIL;
            }
            if (position == items.size()) {
                // last thumb
                return TYPE_LAST_THUMB;
            }
            return TYPE_THUMB;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            int itemViewType = getItemViewType(position);
            // Spacers have nothing to bind.
            if (itemViewType == TYPE_THUMB || itemViewType == TYPE_LAST_THUMB) {
                ThumbViewHolder thumbViewHolder = (ThumbViewHolder) holder;
                ThumbItem item = items.get(position - 1);
                thumbViewHolder.bind(item);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEAD) {
                View view = new View(getContext());

                // Spacer widths set how far the strip extends before its first thumb and after its
                // last; their height is a fixed 100.
                view.setLayoutParams(new RecyclerView.LayoutParams(leftLineMargin, 100));
                return new EdgeViewHolder(view);
            }
            if (viewType == TYPE_TAIL) {
                View view = new View(getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(rightLineMargin, 100));
                return new EdgeViewHolder(view);
            } else if (viewType == TYPE_LAST_THUMB) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Width scales with the remainder: 1500 of a 3000 thumbDuration at thumbWidth 300
                // gives 150 px, while a zero remainder is clamped to 1 px.
                int w = (int) (items.get(items.size() - 1).duration * 1f / thumbDuration * thumbWidth);
                if (w < 1) {
                    w = 1;
                }
                // Set only when this view holder is created; the decoration reads it to decide
                // whether to label the last thumb, e.g. 150 > 300 / 4 = 75 labels it.
                wideLastThumb = w > thumbHeight / 4;
                imageView.setLayoutParams(new RecyclerView.LayoutParams(w, thumbHeight));
                return new ThumbViewHolder(imageView);
            } else if (viewType == TYPE_THUMB) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new RecyclerView.LayoutParams(thumbWidth, thumbHeight));
                return new ThumbViewHolder(imageView);
            }
            // Not reached for the four types getItemViewType returns.
            return null;
        }

        public class ThumbViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbView;

            public ThumbViewHolder(@NonNull View itemView) {
                super(itemView);
                thumbView = (ImageView) itemView;
            }

            public void bind(ThumbItem item) {
                Logger.info(TAG, "bindItem: "+item.loaded+" /p: "+item.filePath);
                // Until the task reports the item the view is left unchanged; the next
                // notifyDataSetChanged rebinds it.
                if (item.loaded) {

                    Glide.with(thumbView.getContext())
                            .load(item.filePath)
                            .into(thumbView);
                }
            }
        }

        public class EdgeViewHolder extends RecyclerView.ViewHolder {
            public EdgeViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * True only for a non-null bitmap that has not been recycled.
     */
    public static boolean isBitmapUsable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Takes milliseconds and pads nothing, so 45000 gives 45", 125000 gives 2"5 and 3725000 gives
     * 1"2"5; negative values fall into the first branch.
     */
    public static String formatTime(int progress) {
        if (progress < 60 * 1000) {
            //1′ 内 显示到秒
            return progress / 1000 + "\"";
        } else if (progress < 60 * 60 * 1000) {
            //1' - 60' 显示分和秒
            int min = progress / (60 * 1000);
            progress = progress % (60 * 1000);
            int sec = progress / 1000;
            return min + "\"" + sec;
        } else {
            //显示到秒
            int hour = progress / (60 * 60 * 1000);
            progress = progress % (60 * 60 * 1000);
            int min = progress / (60 * 1000);
            progress = progress % (60 * 1000);
            int sec = progress / 1000;
            return hour + "\"" + min + "\"" + sec;
        }
    }

}
