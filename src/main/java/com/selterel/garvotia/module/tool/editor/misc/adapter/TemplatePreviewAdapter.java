/*
 * RecyclerView adapter for a fixed set of preview slots: the real image URLs come first, followed
 * by empty strings that pad the list up to maxSelectNum. Tapping an empty slot, which shows a
 * placeholder, asks the listener to add images. Tapping a filled slot passes its URL, view and
 * position to the listener and shows a cover. Both callbacks receive a GalleryOutParams built at
 * tap time from every non-empty URL.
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

import com.lorlavia.mobile.tools.service.tool.gallery.GalleryOutParams;
import com.selterel.garvotia.module.tool.editor.R;

import app.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class TemplatePreviewAdapter extends RecyclerView.Adapter<TemplatePreviewAdapter.PreviewItemViewHolder> {

    public List<String> previewUrls;
    public Context context;
    public TemplatePreviewClickListener clickListener;
    /**
     * Number of slots to fill. It must be set with setMaxSelectNum before setPreviewUrls, which
     * reads it when padding.
     */
    public int maxSelectNum;


    public TemplatePreviewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final PreviewItemViewHolder previewItemViewHolder, final int position) {

        final String url = previewUrls.get(position);
        // An empty string marks a padding slot, which gets the background color and a visible
        // placeholder instead of an image.
        if (TextUtils.isEmpty(url)) {
            previewItemViewHolder.previewImage.setImageResource(R.color.bg_mast_common);
            previewItemViewHolder.placeholder.setVisibility(View.VISIBLE);
        } else {
            ImageLoader2.loadImage(previewItemViewHolder.previewImage,  url);
            // INVISIBLE rather than GONE hides the placeholder while keeping its layout space.
            previewItemViewHolder.placeholder.setVisibility(View.INVISIBLE);
        }


        // The cover is reset on each bind because holders are recycled; it is shown again only
        // when a filled slot is tapped.
        previewItemViewHolder.clickCover.setVisibility(View.GONE);


        previewItemViewHolder.previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TemplatePreviewAdapter.this.clickListener != null) {
                    // Only filled URLs are collected, so padding slots never reach the gallery;
                    // with three URLs padded to five slots, the list holds three entries.
                    ArrayList<String> imageList = new ArrayList<>();
                    for (String s : previewUrls) {
                        if (!TextUtils.isEmpty(s)) {
                            imageList.add(s);
                        }
                    }

                    GalleryOutParams galleryOutParams=new GalleryOutParams(imageList
                            ,true,false);

                    if (TextUtils.isEmpty(url)) {
                        clickListener.onAddClick(galleryOutParams);
                    } else {
                        clickListener.onSelectWithUrl(galleryOutParams, url, previewItemViewHolder.itemView, position);
                        // The cover turns on only after the listener returns, and it stays on
                        // until the row is rebound.
                        previewItemViewHolder.clickCover.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (previewUrls == null) {
            return 0;
        }
        return previewUrls.size();
    }

    @NonNull
    @Override
    public PreviewItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View locationRoot = inflater.inflate(R.layout.module_tool_editor_template_preview_item, viewGroup, false);
        return new PreviewItemViewHolder(locationRoot);
    }


    public static class PreviewItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView previewImage;
        public ImageView clickCover;
        public ImageView placeholder;


        public PreviewItemViewHolder(@NonNull View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.iv_template_preview_image);
            placeholder=itemView.findViewById(R.id.iv_placeholder);
            clickCover = itemView.findViewById(R.id.iv_click_cover);
        }
    }

    public interface TemplatePreviewClickListener {
        void onSelectWithUrl(GalleryOutParams galleryOutParams, String imageUrl, View view, int adapterPosition);
        void onAddClick(GalleryOutParams galleryOutParams);
    }


    public void setMaxSelectNum(int maxSelectNum){
        this.maxSelectNum=maxSelectNum;
    }

    public void setClickListener(TemplatePreviewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Appends to the caller's own list rather than a copy, so that list must be mutable. For
     * example, two URLs with maxSelectNum 4 gain two empty strings, giving four slots. A list
     * already at or above the maximum is kept as it is.
     */
    public void setPreviewUrls(List<String> previewUrls) {

        // Pad with empty entries up to the maximum number of selectable items
        if(previewUrls.size()<maxSelectNum){
            int addSize=maxSelectNum-previewUrls.size();
            for(int i=0;i<addSize;i++){
                previewUrls.add("");
            }
        }

        this.previewUrls = previewUrls;
        notifyDataSetChanged();
    }

    public List<String> getPreviewUrls() {
        return previewUrls;
    }
}
