/*
 * Inflates a gallery layout that holds a grid of media and an empty-state view, and forwards item
 * taps to an outside listener. initView builds the RecyclerView and its grid manager, and every
 * constructor runs it, so the adapter and views exist before any setter is called. The span lookup
 * reads mediaList, so mediaList has to match what the adapter shows; showMedia and setVideos
 * update both together. Adapter preview and select callbacks go to operatorListener as a click and
 * a long click.
 */
package com.selterel.library.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterel.library.gallery.R;
import com.selterel.library.gallery.adapter.GalleryPhotoAdapter;
import com.selterel.library.gallery.bean.Media;
import com.selterel.library.gallery.widget.SafeGridLayoutManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.util.callback.Action;

public class GalleryListLayout extends FrameLayout {
    public View emptyLayout;
    public RecyclerView recyclerView;
    public GalleryPhotoAdapter adapter;
    /**
     * Starts empty, so the span lookup gives every position one cell until showMedia or setVideos
     * assigns the list that the adapter also receives.
     */
    public List<Media> mediaList = new ArrayList<>();
    public OperatorListener operatorListener;
    public GalleryListLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GalleryListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GalleryListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // The view is inflated without a parent, so it gets explicit MATCH_PARENT params and is
        // added as a child only at the end of initView.
        View view = LayoutInflater.from(context).inflate(R.layout.vid_gallery_list_layout, null, false);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyLayout=view.findViewById(R.id.v_empty_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_gallery_list);
        // The 3 returned for full-row items below must match the 3 passed here, or those items
        // will not fill a row.
        GridLayoutManager layoutManager = new SafeGridLayoutManager(context, 3, 0);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Items of type -1 or -2 take a whole row, all others one cell
            @Override
            public int getSpanSize(int position) {
                // A position at or past mediaList.size() falls to the else branch and takes one
                // cell; for example, position 5 with four media.
                if(null != mediaList && position < mediaList.size()){
                    // For example, a media of type -1 at position 0 returns 3 and fills its row,
                    // and a later media of type 0 returns 1.
                    if (mediaList.get(position).mediaType == -1
                            || mediaList.get(position).mediaType == -2) {
                        return 3;
                    }
                    return 1;
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        // Preview becomes onItemClick and select becomes onItemLongClick; with no listener set,
        // the events are dropped.
        adapter = new GalleryPhotoAdapter(context, new GalleryPhotoAdapter.OnPhotoSelectListener() {
            @Override
            public void onPhotoPreview(Media media, int position) {
                if(operatorListener != null) {
                    operatorListener.onItemClick(media, position);
                }
            }

            @Override
            public void onPhotoSelect(Media media, int position) {
                if(operatorListener != null) {
                    operatorListener.onItemLongClick(media, position);
                }
            }
        });
        adapter.setEditMode(true);
        recyclerView.setAdapter(adapter);
        addView(view);

    }

    public void refreshItem(int position){
        if (adapter != null){
            adapter.notifyItemChanged(position);
        }

    }

    public void setLastSize(int size) {
        adapter.setAnchorPosition(size);
    }

    public void setOperatorListener(OperatorListener operatorListener) {
        this.operatorListener = operatorListener;
    }

    /**
     * An empty list only swaps visibility and leaves the old mediaList and adapter data in place;
     * a null list throws at size().
     */
    public void showMedia(List<Media> medias,int size) {
        if (medias.size() == 0){
            emptyLayout.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            emptyLayout.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            // mediaList is assigned before the adapter update, so any relayout that follows
            // computes spans from the new list.
            mediaList = medias;
                adapter.updateMediaList(medias,size);
        }
    }
    /**
     * Same visibility rule as showMedia, but replaces the adapter data through setMediaList and
     * passes no size.
     */
    public void setVideos(List<Media> medias){
        if (medias.size() == 0){
            emptyLayout.setVisibility(VISIBLE);
            recyclerView.setVisibility(GONE);
        } else {
            emptyLayout.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
            mediaList = medias;
            adapter.setMediaList(medias);
        }
    }

    /**
     * A null selection is ignored, and the adapter keeps its previous selection.
     */
    public void setSelectImage(LinkedList<Media> selectedImage) {
        if (selectedImage != null){
            adapter.setSelectedMedia(selectedImage);
        }
    }


    public void setSelectMax(boolean isMax) {
        adapter.setMultiSelect(isMax);
    }
    /**
     * Changes the path on the adapter's own media object in place and does not notify the adapter;
     * call refreshItem with the same position to redraw it. An out-of-range position throws.
     */
    public void setPositionMedia(int position,String path) {
        Media media = adapter.getMediaList().get(position);
        media.setPath(path);
    }

    public void setCaptureListener(Action action) {
        adapter.setCaptureListener(action);
    }

    public interface OperatorListener {
        void onItemClick(Media media, int position);

        void onItemLongClick(Media media, int position);
    }
}
