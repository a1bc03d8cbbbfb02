/*
 * RecyclerView adapter that shows a row of photo paths, outlines the one at selectedIndex and
 * reports taps by position to an OnPhotoClickListener. The caller owns the selection: a tap only
 * calls back, and the highlight moves only when setSelectedIndex is called, which redraws every
 * row. Empty paths show a plain background color.
 */
package com.selterel.garvotia.module.tool.editor.misc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config3.DimenUtils;

import com.selterel.garvotia.module.tool.editor.R;

import app.image.ImageLoader2;

import java.util.List;

public class MattingPhotoAdapter extends RecyclerView.Adapter<MattingPhotoAdapter.MattingPhotoViewHolder> {

    public Context context;
    public List<String> photoList;
    /**
     * Index of the highlighted row. It starts at 0, so the first photo is outlined until another
     * index is set, and a value outside the list highlights nothing.
     */
    public int selectedIndex=0;
    public OnPhotoClickListener clickListener;

    public MattingPhotoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final MattingPhotoViewHolder mattingPhotoViewHolder, final int position) {

        final String imgFile = photoList.get(position);
        if (TextUtils.isEmpty(imgFile)) {
            mattingPhotoViewHolder.previewImage.setImageResource(R.color.bg_mast_common);
        } else {
            ImageLoader2.loadImage(mattingPhotoViewHolder.previewImage, imgFile, DimenUtils.dpToPx(4.0f), null);
        }

        // Both branches set a background so that a recycled row never keeps the outline from its
        // previous position.
        if(selectedIndex==position){
            mattingPhotoViewHolder.bgLayout.setBackgroundResource(R.drawable.corners_stroke_white_bg);
        }else{
            mattingPhotoViewHolder.bgLayout.setBackgroundResource(R.color.transparent);
        }

        // Reports the position captured at bind time; the listener decides whether to select it,
        // for example by calling setSelectedIndex(position).
        mattingPhotoViewHolder.previewImage.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(position);
            }
        });
    }

    @NonNull
    @Override
    public MattingPhotoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View locationRoot = inflater.inflate(R.layout.module_tool_editor_matting_preview_item, viewGroup, false);
        return new MattingPhotoViewHolder(locationRoot);
    }

    @Override
    public int getItemCount() {
        // No list set yet means no rows; an empty list also gives zero through size().
        if(photoList==null){
            return 0;
        }
        return photoList.size();
    }

    public void setSelectedIndex(int selectedIndex){
        this.selectedIndex=selectedIndex;
        // All rows are rebound because both the old and the new selected rows need their
        // background changed.
        notifyDataSetChanged();
    }

    public void setPhotoList(List<String> photoList){
        this.photoList=photoList;
        notifyDataSetChanged();
    }

    public static class MattingPhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView previewImage;
        public RelativeLayout bgLayout;


        public MattingPhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.iv_template_preview_image);
            bgLayout=itemView.findViewById(R.id.bg_layout);
        }
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener){
        this.clickListener=onPhotoClickListener;
    }

    public interface OnPhotoClickListener{

        void onClick(int position);
    }
}
