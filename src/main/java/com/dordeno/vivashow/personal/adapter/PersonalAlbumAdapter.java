/*
 * Shows a user's album videos in a RecyclerView, optionally grouped under month header rows. One
 * backing list holds both header and video models; groupByMonth rebuilds it from raw videos and
 * setVideoList replaces it and redraws. onBindViewHolder loads the thumbnail, wires click and
 * delete callbacks to an optional AlbumItemListener, and sets overlay and status badge visibility
 * from each model's cloud flags, make flag and video paths. updateDownloadingModel marks one
 * stored row as downloading after a download starts.
 */
package com.dordeno.vivashow.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.personal.R;
import com.selterel.garvotia.module.service.model.TemplateAlbumVideoModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.log.Logger;
import app.image.ImageLoader2;

public class PersonalAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Month key of two-digit month and four-digit year joined by a dot, with US locale so digits
     * do not vary by device locale.
     */
    public static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("MM.yyyy", Locale.US);

    /**
     * View type values matched against TemplateAlbumVideoModel.getType(); groupByMonth tags header
     * rows with TYPE_TITLE.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_VIDEO = 1;

    /**
     * Header and video rows share this list, so adapter positions index it directly.
     */
    public final List<TemplateAlbumVideoModel> videoList = new ArrayList<>();
    public final Context context;
    public AlbumItemListener itemListener;

    public List<TemplateAlbumVideoModel> getVideoList() {
        return videoList;
    }

    //更新正在下载的视频model
    public void updateDownloadingModel(TemplateAlbumVideoModel model) {

        // Finds the row by equals, so the argument only has to equal the stored model; the stored
        // row gets its file id and the downloading flag, then every row is redrawn.
        int index = videoList.indexOf(model);
        videoList.get(index).setFileId(model.getFileId());
        videoList.get(index).setMakeFlag(TemplateAlbumVideoModel.CLOUD_EXPORT_MAKE_FLAG_DOWNLOADING);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        TemplateAlbumVideoModel videoAlbumModel = videoList.get(position);
        // The model's own type field picks the view type, so header rows from groupByMonth report
        // TYPE_TITLE.
        return videoAlbumModel.getType();
    }

    public void setItemListener(AlbumItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public PersonalAlbumAdapter(Context context) {

        this.context = context;
    }

    /**
     * Buckets videos by month of makeTime and emits a header model before each bucket, e.g. videos
     * v1, v2, v3 made in months A, B, A give [header A, v1, v3, header B, v2].
     */
    public final void groupByMonth(List<TemplateAlbumVideoModel> list) {
        LinkedHashMap<String, LinkedList<TemplateAlbumVideoModel>> videoMaps = new LinkedHashMap<>();
        for (TemplateAlbumVideoModel videoModel : list) {
            Date itemDate = new Date(videoModel.getMakeTime());
            String itemMonth = MONTH_FORMAT.format(itemDate);
            // Videos with makeTime zero or less are left out of the result entirely.
            if (videoModel.getMakeTime() > 0) {
                if (videoMaps.get(itemMonth) == null) {
                    videoMaps.put(itemMonth, new LinkedList<TemplateAlbumVideoModel>());
                }
                videoMaps.get(itemMonth).addLast(videoModel);
            }

        }

        List<TemplateAlbumVideoModel> result = new ArrayList<>();
        Set<String> itemTitleSet = videoMaps.keySet();
        // LinkedHashMap keeps months in the order their first video appeared in the input, not
        // sorted by date.
        for (String title : itemTitleSet) {
            TemplateAlbumVideoModel titleModel = new TemplateAlbumVideoModel();
            titleModel.setType(TYPE_TITLE);
            titleModel.setTimeTitle(title);
            result.add(titleModel);
            List<TemplateAlbumVideoModel> videoModelList= videoMaps.get(title);
            result.addAll(videoModelList);
        }

        // Replaces content in place; no change notification is sent here.
        videoList.clear();
        videoList.addAll(result);
    }

    /**
     * Copies the given elements, so later changes to the caller's list do not alter the adapter.
     */
    public void setVideoList(List<TemplateAlbumVideoModel> videoList) {
        this.videoList.clear();
        this.videoList.addAll(videoList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Every row is bound as an AlbumViewHolder, since onCreateViewHolder builds that holder
        // for any view type.
        TemplateAlbumVideoModel videoAlbumModel = videoList.get(position);
            AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
            ImageLoader2.loadImage(viewHolder.thumbView, videoAlbumModel.getThumbPath());
            // The listener receives the position and model captured at bind time.
            viewHolder.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemListener != null) {
                        itemListener.onVideoClick(position, videoAlbumModel);
                    }
                }
            });

            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemListener != null) {
                        itemListener.onDeleteClick(position, videoAlbumModel);
                    }
                }
            });

            Logger.log("makeFlag", "flag = " + videoAlbumModel.getMakeFlag());

            // Reset to the default look first because holders are recycled; otherwise a holder
            // reused from an exporting row would keep its overlay and hidden delete icon.
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            viewHolder.wrapperLayout.setVisibility(View.GONE);
            viewHolder.exportingText.setVisibility(View.GONE);

            //满足这个条件时代表这个item处于exporting状态，隐藏删除图标，显示导出遮罩
        if (videoAlbumModel.isCloudText() || videoAlbumModel.isCloud()) {
            // Exporting shows only while both video paths are empty; an exporting row with either
            // path set matches no branch and keeps the reset look with delete visible.
            if (videoAlbumModel.getMakeFlag() == TemplateAlbumVideoModel.CLOUD_EXPORT_MAKE_FLAG_EXPORTING && TextUtils.isEmpty(videoAlbumModel.getVideoPath())
                        && TextUtils.isEmpty(videoAlbumModel.getVideoNoWaterMarkPath())) {
                    viewHolder.deleteView.setVisibility(View.GONE);
                    viewHolder.wrapperLayout.setVisibility(View.VISIBLE);
                    viewHolder.exportingText.setVisibility(View.VISIBLE);
                    viewHolder.exportingText.setText("Exporting...");
                    //当makeFlag为0，2，4时，显示删除图标，隐藏导出遮罩
            } else if (videoAlbumModel.getMakeFlag() == TemplateAlbumVideoModel.CLOUD_EXPORT_MAKE_FLAG_SUCCESS || videoAlbumModel.getMakeFlag() == TemplateAlbumVideoModel.CLOUD_EXPORT_MAKE_FLAG_FAIL || videoAlbumModel.getMakeFlag() == TemplateAlbumVideoModel.CLOUD_EXPORT_MAKE_FLAG_DOWNLOAD_FAIL) {
                    viewHolder.deleteView.setVisibility(View.VISIBLE);
                    viewHolder.wrapperLayout.setVisibility(View.GONE);
                    viewHolder.exportingText.setVisibility(View.GONE);
                    //当makeFlag为3时，说明处于downloading状态，这时隐藏删除图标，显示下载遮罩
            } else if (videoAlbumModel.getMakeFlag() == TemplateAlbumVideoModel.CLOUD_EXPORT_MAKE_FLAG_DOWNLOADING) {
                    viewHolder.deleteView.setVisibility(View.GONE);
                    viewHolder.wrapperLayout.setVisibility(View.VISIBLE);
                    viewHolder.exportingText.setVisibility(View.VISIBLE);
                    viewHolder.exportingText.setText("Downloading");
                }
            }

            //makeFlag为0时代表导出成功，显示状态栏
            if (videoAlbumModel.getMakeFlag() == TemplateAlbumVideoModel.CLOUD_EXPORT_MAKE_FLAG_SUCCESS) {
                viewHolder.stateContainer.setVisibility(View.VISIBLE);
                viewHolder.stateText.setText("Exported");
                viewHolder.stateText.setTextColor(Color.parseColor("#00b272"));
                viewHolder.stateIcon.setImageResource(R.drawable.lorlavia_album_export_success);
                //makeFlag为2时代表导出失败，显示状态栏
            } else if (videoAlbumModel.getMakeFlag() == TemplateAlbumVideoModel.CLOUD_EXPORT_MAKE_FLAG_FAIL) {
                viewHolder.stateContainer.setVisibility(View.VISIBLE);
                viewHolder.stateText.setText("Failed");
                viewHolder.stateText.setTextColor(Color.parseColor("#eb5757"));
                viewHolder.stateIcon.setImageResource(R.drawable.lorlavia_album_export_fail);
            } else {
                viewHolder.stateContainer.setVisibility(View.GONE);

            }
        }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used, so header rows inflate the same video item layout.
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.module_personal_album_video_item, parent, false));
    }

    /**
     * Looks up the item's child views once per inflated layout so binding does not search the view
     * tree each time.
     */
    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public ImageView deleteView;
        public ImageView stateIcon;
        public LinearLayout stateContainer;
        public TextView stateText;
        public FrameLayout wrapperLayout;
        public TextView exportingText;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_album_video_thumb);
            deleteView = itemView.findViewById(R.id.iv_album_delete);
            wrapperLayout = itemView.findViewById(R.id.fl_wrapper);
            exportingText = itemView.findViewById(R.id.tv_exporting_text);
            stateContainer = itemView.findViewById(R.id.ll_export_state_container);
            stateText = itemView.findViewById(R.id.tv_export_text);
            stateIcon = itemView.findViewById(R.id.iv_export_icon);
        }
    }

    /**
     * Receives taps on a row's thumbnail or delete icon, with the bind-time position and model.
     */
    public interface AlbumItemListener {
        void onVideoClick(int position, TemplateAlbumVideoModel videoModel);

        void onDeleteClick(int position, TemplateAlbumVideoModel videoModel);
    }
}
