/*
 * Feeds a RecyclerView of image picks where the same image may be chosen more than once. Rows are
 * title rows, a capture tile, thumbnails, and one empty bottom spacer that setMediaList and
 * updateMediaList append; mediaType picks the row kind. Taps on a thumbnail or its crop icon go to
 * OnPhotoSelectListener, which owns the selection. The caller then passes the selection back
 * through setSelectedMedia, which rebuilds per-path counts shown as an xN badge and a cover.
 */
package com.selterel.library.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.util.callback.Action;

/**
 * 图库的适配器
 */
public class GalleryPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //媒体列表
    public List<Media> mediaList = new LinkedList<>();
    /**
     * Only gates the no-face tip; outside edit mode, bind leaves that tip as it was.
     */
    public boolean isEditMode;
    public boolean isMultiSelect = false;
    /**
     * Held by reference from setSelectedMedia. Membership is decided by path, not object identity.
     */
    public LinkedList<Media> selectedMedia = new LinkedList<>();
    /**
     * Maps each path to the number of times it occurs in selectedMedia; rebuilt by
     * setSelectedMedia.
     */
    public HashMap<String, Integer> selectedCounts = new HashMap<>();
    /**
     * Set to the selection size just before a pick is reported.
     */
    public int anchorPosition;//选中元素的位置

    public Context context;
    public Action captureListener;

    public static final int VIEW_TYPE_TITLE = 2;
    /**
     * Used as the placeholder's mediaType, not as a view type; getItemViewType maps it to view
     * type 4.
     */
    public static final int VIEW_TYPE_BOTTOM = -2;

    public OnPhotoSelectListener photoSelectListener;

    public GalleryPhotoAdapter(Context context, OnPhotoSelectListener listener) {
        this.context = context;
        this.photoSelectListener = listener;
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public List<Media> getMediaList() {
        return mediaList;
    }

    @Override
    public int getItemViewType(int position) {
        // mediaType -1 gives a title row, 2 the capture tile, -2 the bottom spacer, and anything
        // else a thumbnail.
        if (mediaList.get(position).mediaType == -1) {
            return VIEW_TYPE_TITLE;
        } else if (mediaList.get(position).mediaType == 2) {
            return 3;
        } else if (mediaList.get(position).mediaType == VIEW_TYPE_BOTTOM) {
            return 4;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_TITLE) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vid_gallery_title_view, parent, false));
        } else if (viewType == 3) {
            return new CaptureViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vid_gallery_capture_view, parent, false));
        } else if (viewType == 4) {
            // The spacer is an empty full-width frame whose only content is its height, taken from
            // a dimension resource.
            FrameLayout frameLayout = new FrameLayout(context);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) context.getResources().getDimension(R.dimen.vid_gallery_placeholder_height)
            ));
            return new BottomViewHolder(frameLayout);
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.vid_gallery_item_image, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Capture and spacer rows need no binding.
        if (viewType == VIEW_TYPE_TITLE) {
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

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public Media media;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_gallery_title);
        }

        public void bind(int position) {
            media = mediaList.get(position);
            titleText.setText(media.getName());
        }
    }

    public class BottomViewHolder extends RecyclerView.ViewHolder {
        public BottomViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView timeText;
        public Media media;
        public View selectedCover;
        public TextView selectNoText;
        public ImageView cropView;
        public TextView noFaceTip;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_preview_img);
            timeText = itemView.findViewById(R.id.tv_time);
            selectNoText = itemView.findViewById(R.id.tv_select_no);
            selectedCover = itemView.findViewById(R.id.view_selected_cover);
            cropView = itemView.findViewById(R.id.iv_preview_crop);
            noFaceTip = itemView.findViewById(R.id.tv_no_face_tip);
        }


        public void bind(final int position) {
            media = mediaList.get(position);
            RequestOptions requestOptions = new RequestOptions().error(R.drawable.vid_gallery_error);
            // Glide uses the thumbnail's own context, so the adapter's context field is not needed
            // for loading.
            Glide.with(thumbnail.getContext())
                    .load(media.getPath())
                    .apply(requestOptions)
                    .into(thumbnail);
            if (media.mediaType == 3) {
                int duration = (int) media.getDuration();
                timeText.setText(DurationFormatter.format(duration));
                timeText.setVisibility(View.VISIBLE);
            } else {
                timeText.setVisibility(View.INVISIBLE);
            }
            // Listeners are reset on every bind and capture this position, so a row that moves
            // must be rebound to report the right index.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelect(position);
                }
            });
            cropView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the crop icon on an unselected image selects it first and then asks
                    // for a preview; on a selected image it only previews.
                    if (!getOuterAdapter().isSelected(media)) {
                        onSelect(position);
                    }
                    OnPhotoSelectListener listener = getOuterAdapter().photoSelectListener;
                    if (listener != null) {
                        listener.onPhotoPreview(media, position);
                    }
                }
            });
            // Reset before the checks below so a recycled holder never keeps another image's
            // badge.
            selectNoText.setVisibility(View.GONE);
            selectedCover.setVisibility(View.GONE);
            // do-while(false) allows early exit: a missing view, media or count, or a count of
            // zero or less, leaves the badge hidden. Example: a path selected twice shows x2 with
            // the cover.
            do {
                if (null == selectNoText) {
                    break;
                }
                if (null == media) {
                    break;
                }
                Integer selectedCount = selectedCounts.get(media.getPath());
                if (null == selectedCount) {
                    break;
                }
                if (selectedCount <= 0) {
                    break;
                }
                selectNoText.setText("x" + selectedCount);
                selectNoText.setVisibility(View.VISIBLE);
                selectedCover.setVisibility(View.VISIBLE);
            } while (false);
            // In edit mode, a selected image whose media reports preview disabled shows the
            // no-face tip; otherwise the tip is hidden.
            if (isEditMode) {
                if (isSelected(media)) {
                    if (!media.isPreviewEnabled()) {
                        noFaceTip.setVisibility(View.VISIBLE);
                    } else {
                        noFaceTip.setVisibility(View.GONE);
                    }
                } else {
                    noFaceTip.setVisibility(View.GONE);
                }
            }
        }

        public final void onSelect(int position) {
            OnPhotoSelectListener listener = getOuterAdapter().photoSelectListener;
            if (null == listener) {
                return;
            }
            if (null == media) {
                return;
            }
            // Selection size before the listener changes it.
            getOuterAdapter().anchorPosition = selectedMedia.size();
            listener.onPhotoSelect(media, position);
        }

        final GalleryPhotoAdapter getOuterAdapter() {
            return GalleryPhotoAdapter.this;
        }
    }

    public void setCaptureListener(Action captureListener) {
        this.captureListener = captureListener;
    }

    public void setAnchorPosition(int anchorPosition) {
        this.anchorPosition = anchorPosition;
    }

    /**
     * Keeps the caller's list and recounts from scratch. Example: selected paths a, b, a give a→2
     * and b→1, so a's thumbnail shows x2.
     */
    public void setSelectedMedia(LinkedList<Media> selectedMedia) {
        this.selectedMedia = selectedMedia;
        this.selectedCounts.clear();
        for (Media item : selectedMedia) {
            Integer selectedCount = selectedCounts.get(item.getPath());
            if (selectedCount == null) {
                selectedCount = 0;
            }
            selectedCount++;
            this.selectedCounts.put(item.getPath(), selectedCount);
        }
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.isEditMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * The given list itself is stored and gets a bottom placeholder appended as its last element,
     * so the caller's list grows by one.
     */
    public void setMediaList(List<Media> mediaList) {
        this.mediaList = mediaList;
        Media placeholder = new Media(-1, "", "", VIEW_TYPE_BOTTOM, 0, 0, 0);
        mediaList.add(mediaList.size(), placeholder);
        notifyDataSetChanged();
    }

    /**
     * Example: 9 items plus the placeholder make 10, and movedPosition 4 refreshes rows 4 to 9.
     * Rows before movedPosition are not rebound.
     */
    public void updateMediaList(List<Media> mediaList, int movedPosition) {
        this.mediaList = mediaList;
        Media placeholder = new Media(-1, "", "", VIEW_TYPE_BOTTOM, 0, 0, 0);
        mediaList.add(mediaList.size(), placeholder);
        notifyItemRangeChanged(movedPosition, this.mediaList.size() - movedPosition);
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    public void setPhotoSelectListener(OnPhotoSelectListener listener) {
        this.photoSelectListener = listener;
    }

    /**
     * Linear scan comparing paths, so a different Media object with the same path counts as
     * selected.
     */
    public final boolean isSelected(Media item) {
        for (Media selectedItem : selectedMedia) {
            if (selectedItem.getPath().equals(item.getPath())) {
                return true;
            }
        }
        return false;
    }

    public interface OnPhotoSelectListener {
        void onPhotoSelect(Media media, int position);
        void onPhotoPreview(Media media, int position);
    }
}
