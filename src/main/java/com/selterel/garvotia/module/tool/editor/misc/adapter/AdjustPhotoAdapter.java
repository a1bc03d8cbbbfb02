/*
 * RecyclerView adapter that shows a row of AdjustItem thumbnails, marks selected items with a
 * cover image and reports taps to a listener. setPreviewList replaces the whole list and redraws
 * every row. Binding reads each item's source image path and selected flag, so a change to an
 * item's selection only shows once the adapter is notified, for example by setting the list again.
 * The list is held by reference, not copied.
 */
package com.selterel.garvotia.module.tool.editor.misc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config3.DimenUtils;

import com.selterel.garvotia.module.tool.editor.R;
import com.selterel.garvotia.module.tool.editor.misc.panel.AdjustItem;

import app.image.ImageLoader2;

import java.util.List;

public class AdjustPhotoAdapter extends RecyclerView.Adapter<AdjustPhotoAdapter.PreviewItemViewHolder> {

    public Context context;
    /**
     * Null until setPreviewList is called; getItemCount treats a null or empty list as zero rows.
     */
    public List<AdjustItem> previewList;
    public AdjustPhotoClickListener previewClickListener;

    public AdjustPhotoAdapter(Context context) {
        this.context = context;
    }

    public List<AdjustItem> getPreviewList() {
        return previewList;
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewItemViewHolder previewItemViewHolder, int position) {

        final String img = previewList.get(position).getSourceImgPath();
        // Items without a source path show a plain background color instead of loading an image.
        if (TextUtils.isEmpty(img)) {
            previewItemViewHolder.previewImage.setImageResource(R.color.bg_mast_common);
        } else {
            // Loads the path through ImageLoader2, passing 4dp converted to pixels as the third
            // argument.
            ImageLoader2.loadImage(previewItemViewHolder.previewImage, img, DimenUtils.dpToPx(4.0f), null);
        }


        // The cover is hidden first because view holders are recycled; without this, a cover shown
        // for a selected item would stay on the row that reuses the holder.
        previewItemViewHolder.clickCover.setVisibility(View.GONE);


        if (previewList != null && !previewList.isEmpty() && position >= 0 && position < previewList.size() && previewList.get(position).isSelected()) {
            previewItemViewHolder.clickCover.setVisibility(View.VISIBLE);
        }

        // The lambda captures this bind's position and looks the item up at tap time, so the
        // listener receives whatever item sits at that index in the current list.
        previewItemViewHolder.previewImage.setOnClickListener(v -> {
            if (previewClickListener != null) {
                previewClickListener.onItemClick(previewList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        if (previewList == null || previewList.isEmpty()) {
            return 0;
        }
        return previewList.size();
    }

    @NonNull
    @Override
    public PreviewItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View locationRoot = inflater.inflate(R.layout.mast_layout_adjust_panel_item, viewGroup, false);
        return new PreviewItemViewHolder(locationRoot);
    }

    public static class PreviewItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView previewImage;
        public ImageView clickCover;


        public PreviewItemViewHolder(@NonNull View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.iv_template_preview_image);
            clickCover = itemView.findViewById(R.id.iv_click_cover);


        }
    }

    public void setOnPreviewClickListener(AdjustPhotoClickListener previewClickListener) {
        this.previewClickListener = previewClickListener;
    }

    public void setPreviewList(List<AdjustItem> previewList) {
        this.previewList = previewList;
        notifyDataSetChanged();
    }

    public interface AdjustPhotoClickListener {
        void onItemClick(AdjustItem item);
    }

}
