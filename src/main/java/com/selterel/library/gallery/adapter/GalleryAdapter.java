/*
 * Feeds a RecyclerView of media thumbnails grouped under year-month date rows, plus a capture
 * tile. Each Media's mediaType picks the row kind. Thumbnail rows load images with Glide. In edit
 * mode they show an order badge and a shade overlay driven by selectedMedia, isMultiSelect and
 * anchorPosition. Taps go to the item listener or the capture action. The adapter never edits
 * selectedMedia itself, so callers must pass the new selection back through setSelectedMedia to
 * redraw.
 */
package com.selterel.library.gallery.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.format.DurationFormatter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selterel.library.gallery.R;
import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.param.MediaType;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.util.callback.Action;

public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener2 {
        void onItemClick(Media element);
    }

    public static final String TAG = "PhotoGridAdapter";
    public static final int SPAN_COUNT = 2;

    //媒体列表
    public List<Media> mediaList = new LinkedList<>();
    public MediaType mediaType;

    /**
     * When false, bind hides the badge and the shade on every thumbnail.
     */
    public boolean isEditMode;
    /**
     * Only consulted for unselected thumbnails in edit mode: true fades in the unselected shade,
     * false fades the shade out.
     */
    public boolean isMultiSelect = false;
    /**
     * Selection in tap order. A thumbnail's badge shows its index plus one, found by Media
     * equality through contains and indexOf.
     */
    public LinkedList<Media> selectedMedia = new LinkedList<>();
    /**
     * Selection size captured just before a tap is reported. Bind animates the last selected item
     * only while this is below the current selection size, so only a newly appended pick fades in.
     */
    public int anchorPosition;//选中元素的位置

    public OnItemClickListener2 itemClickListener;
    public Context context;
    /**
     * Run when the capture tile is tapped. It is read at click time, so it can be set after the
     * tiles exist.
     */
    public Action captureListener;

    public GalleryAdapter(Context context, OnItemClickListener2 listener) {
        this.context = context;
        this.itemClickListener = listener;
    }

    /**
     * Leaves context unset; bind passes context to Glide and getResources, so it must be assigned
     * before thumbnail rows bind.
     */
    public GalleryAdapter() {
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps mediaType -1 to the date row (2), 2 to the capture tile (3) and anything else to a
        // thumbnail (1). onCreateViewHolder and onBindViewHolder rely on these same numbers.
        if (mediaList.get(position).mediaType == -1) {
            return 2;
        } else if (mediaList.get(position).mediaType == 2) {
            return 3;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // 第一-N行显示日期
            return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vid_gallery_item_time, parent, false));
        } else if (viewType == 3) {
            return new CaptureViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vid_gallery_capture_view, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vid_gallery_item_video, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Capture tiles need no binding, since their only state is the click listener set at
        // creation.
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            ((TitleViewHolder) holder).bind(position);
        } else if (viewType == 1) {
            ((ViewHolder) holder).bind(position);
        }
    }

    public class CaptureViewHolder extends RecyclerView.ViewHolder {
        public ImageView captureView;

        public CaptureViewHolder(@NonNull View itemView) {
            super(itemView);
            captureView = itemView.findViewById(R.id.iv_capture_view);
            captureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (captureListener != null) {
                        captureListener.perform();
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView timeText;
        public TextView selectText;
        public FrameLayout shadeLayer;
        public Media media;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv);
            timeText = itemView.findViewById(R.id.tv_time);
            selectText = itemView.findViewById(R.id.tv_select);
            shadeLayer = itemView.findViewById(R.id.fl_foreground_shade);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's last bound media rather than an adapter position, so the
                    // reported item is the one on screen.
                    GalleryAdapter.ViewHolder viewHolder = GalleryAdapter.ViewHolder.this;
                    GalleryAdapter galleryAdapter = viewHolder.getOuterAdapter();
                    if (galleryAdapter.itemClickListener != null && viewHolder.media != null) {
                        // Records the selection size before the listener runs. If the listener
                        // appends this item, bind sees anchorPosition below the new size and fades
                        // the shade in.
                        galleryAdapter.anchorPosition = galleryAdapter.selectedMedia.size();
                        viewHolder.getOuterAdapter().itemClickListener.onItemClick(viewHolder.media);
                    }
                }
            });
        }

        final GalleryAdapter getOuterAdapter() {
            return GalleryAdapter.this;
        }

        public void bind(int position) {
            media = mediaList.get(position);
            // Failed loads show the error drawable.
            RequestOptions requestOptions = new RequestOptions().error(R.drawable.vid_gallery_error);
            Glide.with(context)
                    .load(media.getPath())
                    .apply(requestOptions)
                    .into(thumbnail);

            // mediaType 3 rows show a formatted duration, cast to int before formatting.
            if (media.mediaType == 3) {//视频
                timeText.setText(DurationFormatter.format((int) media.getDuration()));
                timeText.setVisibility(View.VISIBLE);
            } else{
                timeText.setVisibility(View.INVISIBLE);
            }

            if (isEditMode) {
                selectText.setVisibility(View.VISIBLE);
                if (selectedMedia.contains(media)) {
                    selectText.setBackgroundResource(R.drawable.vid_gallery_select);
                    // Badge numbers are one-based: the first pick shows 1.
                    int selectedOrder = selectedMedia.indexOf(media) + 1;
                    selectText.setText(String.valueOf(selectedOrder));
                    // Example: with two items selected, a tap sets anchorPosition to 2. Once the
                    // listener appends this item, the size is 3 and its index is 2, so 3 == 2 + 1
                    // and 2 < 3. Only this tile fades in, while the others get the shade at once.
                    if (selectedMedia.size() == selectedMedia.indexOf(media) + 1 && anchorPosition < selectedMedia.size()) {
                        shadeLayer.setBackgroundColor(context.getResources().getColor(R.color.library_gallery_item_fore_select_bg));
                        fadeIn(shadeLayer, 300);
                    } else {
                        // Earlier selections get the shade immediately, with no fade.
                        shadeLayer.setVisibility(View.VISIBLE);
                        shadeLayer.setBackgroundColor(context.getResources().getColor(R.color.library_gallery_item_fore_select_bg));
                    }
                } else {
                    selectText.setBackgroundResource(R.drawable.vid_gallery_unselect);
                    selectText.setText("");
                    if (isMultiSelect) {
                        shadeLayer.setBackgroundColor(context.getResources().getColor(R.color.library_gallery_item_fore_unselect_bg));
                        fadeIn(shadeLayer, 300);
                    } else {
                        // fadeOut sets the shade GONE when its animation ends.
                        fadeOut(shadeLayer, 300);
                    }
                }
            } else {
                // Outside edit mode the shade layer and the order badge are hidden.
                shadeLayer.clearAnimation();
                // Cancelling the animation before setting GONE keeps a pending fadeIn, whose start
                // callback sets VISIBLE, from showing the shade again.
                shadeLayer.setVisibility(View.GONE);
                selectText.setVisibility(View.INVISIBLE);
            }
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView dateText;
        public Media media;

        public TitleViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_time);
        }

        public void bind(int position) {
            media = mediaList.get(position);
            // Picks the locale's preferred ordering of year and abbreviated month for the default
            // locale.
            String template = DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyyMMM");
            SimpleDateFormat sf = new SimpleDateFormat(template);
            // modifiedTime is treated as milliseconds since the epoch; java.sql.Date is used here
            // only as a java.util.Date for formatting.
            String dateYM = sf.format(new Date(media.modifiedTime));
            dateText.setText(dateYM);
        }
    }

    /**
     * Cancels any running animation on v, then fades it from transparent to opaque over duration
     * ms. Fill-after keeps it opaque, and the start callback makes it VISIBLE, so a GONE view
     * reappears. A null view is ignored.
     */
    public final void fadeIn(View v, long duration) {
        if (null == v) {
            return;
        }

        v.clearAnimation();
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        v.startAnimation(animation);
    }

    /**
     * Mirror of fadeIn: fades from opaque to transparent and sets the view GONE only once the fade
     * finishes.
     */
    public final void fadeOut(View v, long duration) {
        if (null == v) {
            return;
        }

        v.clearAnimation();

        Animation animation = new AlphaAnimation(1, 0);
        animation.setFillAfter(true);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        v.startAnimation(animation);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and rebinds every row.
     */
    public void setSelectedMedia(LinkedList<Media> selectedMedia) {
        this.selectedMedia = selectedMedia;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Stores the given list without copying; later changes to it appear only after another notify.
     */
    public void setMediaList(List<Media> mediaList) {
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Does not notify; the change shows on the next bind.
     */
    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    public void setCaptureListener(Action captureListener) {
        this.captureListener = captureListener;
    }
}
