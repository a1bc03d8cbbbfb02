/*
 * Holds the shared state and hooks for a picker grid adapter: the context, the GalleryConfig key,
 * an item listener, a size limit and the item list. Subclasses create and bind the view holders.
 * Selection lives in the GalleryConfig looked up by managerKey, not in the adapter.
 */
package com.selterel.tool.picker.viewcontract;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import gallery.GalleryConfig;

import com.selterel.library.gallery.bean.Media;

import listener.PickerItemListener;

import java.util.List;

public abstract class BaseMediaAdapter <RH extends RecyclerView.ViewHolder, T> {
    public Context context;
    public String managerKey;
    public PickerItemListener listener;
    public int limit;

    public List<T> items;

    public BaseMediaAdapter(Context context, String managerKey) {
        this.context = context;
        this.managerKey = managerKey;
    }

    //region 数据相关的抽象方法
    public abstract RH createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItem(RH holder, int position, Media item, int selected);

    public abstract void bindItemSelected(RH holder, int position, Media item, boolean isMax);

    //endregion

    public boolean toggleSelection(RH holder, int position, Media item, boolean longClick) {
        return false;
    }


    public boolean isCheckable() {
        return false;
    }

    /**
     * Clears the list in place, so a list passed to setItems is also emptied for any other holder
     * of it; after this, getPickerManager looks up a null key.
     */
    public void release() {
        context = null;
        managerKey = null;
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    public View getItemView(RH vh) {
        return vh.itemView;
    }

    public void setListener(PickerItemListener listener) {
        this.listener = listener;
    }

    public final GalleryConfig getPickerManager() {
        return GalleryConfig.getInstance(managerKey);
    }

    /**
     * Stores the reference as given, without copying it.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getItems() {
        return items;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }


}
