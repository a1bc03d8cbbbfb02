/*
 * Binds picker grid cells for Media items, drawing images and videos differently and applying the
 * picker's selection rules. Both abstract bind hooks lead into the three-argument bindItem, which
 * branches on item.isImage(). Image cells get a checked or unchecked background from their place
 * in the GalleryConfig selection, while video cells get a duration label and a short-video marker.
 * toggleSelection lets only videos change the selection, one at a time, through the GalleryConfig
 * found by managerKey.
 */
package com.selterel.tool.picker.viewcontract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import gallery.GalleryConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.privatra.vivashow.library.commonutils.ToastUtils;
import com.selterel.library.gallery.bean.Media;

import droidninja.filepicker.R;
import droidninja.filepicker.adapters.PhotoGridAdapter;

import app.filepicker.util.ActivityUtils;
import app.bgm.VideoUtils;

import java.io.File;

public class PhotoPickerAdapter extends BaseMediaAdapter<PhotoGridAdapter.PhotoViewHolder,  Media> {

    /**
     * Context used for inflation, Glide loads and toasts; it is kept apart from the base context,
     * which release clears.
     */
    public Context viewContext;


    public PhotoPickerAdapter(Context context, String key) {
        super(context, key);
        viewContext = context;
    }

    @Override
    public PhotoGridAdapter.PhotoViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(viewContext)
                .inflate(R.layout.item_photo_layout, parent, false);
        return new PhotoGridAdapter.PhotoViewHolder(view);
    }

    /**
     * 针对
     * {@link #bindItem(PhotoGridAdapter.PhotoViewHolder, int, Media, int)}
     * {@link #bindItemSelected(PhotoGridAdapter.PhotoViewHolder, int, Media, boolean)}
     * 将绑定同一个View的行为统一起来
     */
    public final void bindItem(PhotoGridAdapter.PhotoViewHolder viewHolder, Media item, int position) {
        String path = item.getPath();
        if (item.isImage()) {
            bindImageItem(viewHolder, item, position, path);
        } else {
            bindVideoItem(viewHolder, item, path);
        }
    }

    public final void bindImageItem(PhotoGridAdapter.PhotoViewHolder viewHolder, Media item, int position, String path) {
        viewHolder.f.setVisibility(View.GONE);
        viewHolder.g.setVisibility(View.GONE);
        viewHolder.e.setVisibility(View.GONE);
        viewHolder.b.setVisibility(View.VISIBLE);
        // Image cells are never marked illegal, which clears a mark that a recycled holder may
        // still carry from a video.
        viewHolder.itemView.setTag(R.id.picker_item_illegal, false);
        // The thumbnail is requested only for position -1, which is what bindItemSelected passes,
        // and only while the view's context is alive.
        if (position == -1&&ActivityUtils.isContextAlive(viewHolder.d.getContext())) {
            // 同一路径已加载时不重复加载
            if (!path.equals(viewHolder.d.getTag(R.id.tag_image_path_record))) {
                RequestOptions requestOptions = new RequestOptions(0).j().override(getLimit(), getLimit());
                (Glide.with(viewContext)
                        .load(new File(path))
                        .apply(requestOptions)
                        .K1(0.5f)).into(viewHolder.d);

                // Recording the path lets the check above skip the reload on the next bind of the
                // same path.
                viewHolder.d.setTag(R.id.tag_image_path_record, path);
            }
        }

        // Values of 0 or less are resolved from the selection list. For example, selected 3
        // becomes 4 and shows as checked, while -1 with a path absent from the list gets -1 from
        // indexOf, then 0, and shows as unchecked.
        int selectIndex = position;
        if (selectIndex <= 0) {
            // == -1 || == 0;
            selectIndex = GalleryConfig.getInstance(managerKey).getSelectedItems().indexOf(item.getPath());
        }
        selectIndex++ ;
        if (selectIndex > 0) {
            viewHolder.c.setBackgroundResource(R.drawable.vivashow_picker_galary_checkbox_bg);
        } else {
            viewHolder.c.setBackgroundResource(R.drawable.vivashow_picker_galary_checkbox_bg_n);
        }
    }

    public final void bindVideoItem(PhotoGridAdapter.PhotoViewHolder viewHolder, Media item, String path) {
        viewHolder.g.setVisibility(View.VISIBLE);
        viewHolder.f.setVisibility(View.VISIBLE);
        viewHolder.b.setVisibility(View.GONE);
        // Videos under 10000 ms get this view shown and the illegal tag set; a 9000 ms clip is
        // flagged and a 12000 ms clip is not.
        viewHolder.e.setVisibility(item.getDuration()< 10000 ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setTag(R.id.picker_item_illegal,item.getDuration()< 10000 );
        viewHolder.g.setText(VideoUtils.formatTimeSeconds((int) item.getDuration()));
        // Clearing the path tag forces a fresh thumbnail load if this holder is later bound to an
        // image.
        viewHolder.d.setTag(R.id.tag_image_path_record, null);

        // Unlike images, videos reload on every bind regardless of position.
        if(ActivityUtils.isContextAlive(viewHolder.d.getContext())){
            RequestOptions requestOptions = new RequestOptions(0).j().override(getLimit(), getLimit());
            Glide.with(viewContext)
                    .load(new File(path))
                    .apply(requestOptions)
                    .K1(0.5f).into(viewHolder.d);
        }

    }

    @Override
    public void bindItem(PhotoGridAdapter.PhotoViewHolder holder, int position, Media item, int selected) {
        // The selected value is passed on as the three-argument method's position.
        bindItem(holder, item, selected);
    }

    @Override
    public void bindItemSelected(PhotoGridAdapter.PhotoViewHolder holder, int position, Media item, boolean isMax) {
        // Passing -1 both makes the selection be read from GalleryConfig and allows the thumbnail
        // load.
        bindItem(holder, item, -1);
    }

    @Override
    public boolean toggleSelection(PhotoGridAdapter.PhotoViewHolder holder,
                                      final int position, final Media item,
                                      boolean longClick) {
        boolean result ;
        // Images never change the selection here and report false.
        if (item.isImage()) {
            result = false;

        } else {
            if (GalleryConfig.getInstance(managerKey).getSelectedItems().size() == 0) {
                // 添加
                if (item.getDuration() < 9500) {
                    ToastUtils.showResToastDuration(
                            viewContext, R.string.str_video_must_be_more_than_ten, Toast.LENGTH_SHORT);
                }else {
                    GalleryConfig.getInstance(managerKey).addItem(item.getPath(),1);
                }
            } else {
                // When a selection exists, tapping the selected video removes it, and tapping any
                // other video shows a toast instead of adding it.
                if (GalleryConfig.getInstance(managerKey).getSelectedItems().contains(item.getPath())) {
                    // 删除
                    GalleryConfig.getInstance(managerKey).removeItem(item.getPath(),1);
                } else {
                    ToastUtils.showResToastDuration(
                            viewContext, R.string.str_cannot_choose_together, Toast.LENGTH_SHORT);
                }

            }
            // Every video tap returns true, whether or not the selection changed.
            result = true;
        }
        return result;
    }
    }
