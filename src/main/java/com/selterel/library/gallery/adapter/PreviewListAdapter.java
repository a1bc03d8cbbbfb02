/*
 * Shows a fixed row of preview slots: picked images, padded with placeholders up to minCount. A
 * slot with an empty path shows the placeholder image and an add icon; a filled slot shows the
 * image and a delete button. Deleting removes that Media and appends a placeholder, so the slot
 * count stays the same. It then tells OnPreviewDeleteListener the position and redraws all slots.
 */
package com.selterel.library.gallery.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selterel.library.gallery.R;
import com.selterel.library.gallery.bean.Media;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader2;

public class PreviewListAdapter extends RecyclerView.Adapter<PreviewListAdapter.PreviewViewHolder> {

    public List<Media> mediaList = new ArrayList<>();
    /**
     * Only applied by setMediaList, so set it before passing the list.
     */
    public int minCount;

    public OnPreviewDeleteListener deleteListener;

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public List<Media> getMediaList() {
        return mediaList;
    }

    @NonNull
    @Override
    public PreviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vid_gallery_preview_item, parent, false);
        return new PreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewViewHolder holder, int position) {
        bindView(holder, position);
    }

    /**
     * The delete listener is reattached on every bind with this position. notifyDataSetChanged
     * after a delete rebinds all slots, so positions stay current.
     */
    public final void bindView(@NonNull PreviewViewHolder holder, final int position) {
        holder.deleteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//删除单张，重新变成占位Media
                // Example: nine slots, delete position 2. The item at 2 is removed, the rest shift
                // left, a placeholder is added at the end, and the count is still nine. The
                // listener is told the position even when it was out of range.
                if (position < mediaList.size()) {
                    mediaList.remove(position);
                    Media placeholder = new Media(-1, "", "", 0, 0, 0, 0);
                    mediaList.add(placeholder);
                }
                OnPreviewDeleteListener deleteListener = PreviewListAdapter.this.deleteListener;
                if (deleteListener != null) {
                    deleteListener.onDelete(position);
                }
                notifyDataSetChanged();
            }
        });

        Media media = mediaList.get(position);
        // An empty path marks an empty slot: it shows the add icon instead of the delete button.
        if (!TextUtils.isEmpty(media.getPath())) {
            ImageLoader2.loadImage(holder.previewImage, media.getPath());
            holder.deleteContainer.setVisibility(View.VISIBLE);
            holder.addIcon.setVisibility(View.GONE);
        } else {
            holder.previewImage.setImageResource(R.drawable.library_gallery_image_preview_placeholder);
            holder.addIcon.setVisibility(View.VISIBLE);
            holder.deleteContainer.setVisibility(View.GONE);
        }
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setDeleteListener(OnPreviewDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Copies into the adapter's own list, so later changes to the argument do not show. Example:
     * minCount 9 with 3 items adds 6 placeholders; lists longer than minCount are kept without
     * trimming.
     */
    public void setMediaList(List<Media> mediaList) {
        this.mediaList.clear();
        this.mediaList.addAll(mediaList);
        if (this.mediaList.size() < minCount) {//不够的，用占位图补齐
            int placeHolderCount = minCount - this.mediaList.size();
            for (int i = 0; i < placeHolderCount; i++) {
                Media placeholder = new Media(-1, "", "", 0, 0, 0, 0);
                this.mediaList.add(placeholder);
            }
        }
        notifyDataSetChanged();
    }

    public static class PreviewViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewImage;
        public ImageView addIcon;
        public FrameLayout deleteContainer;
        public ImageView deleteIcon;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.iv_preview_img);
            addIcon = itemView.findViewById(R.id.iv_add_photo);
            deleteContainer = itemView.findViewById(R.id.fl_delete_container);
            deleteIcon = itemView.findViewById(R.id.iv_delete_img);
        }
    }

    public interface OnPreviewDeleteListener {
        void onDelete(int position);
    }
}
