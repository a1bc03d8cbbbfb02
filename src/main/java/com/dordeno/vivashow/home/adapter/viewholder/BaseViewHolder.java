package com.dordeno.vivashow.home.adapter.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * ViewHolder基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Lazy cache from view id to View, filled by getView.
     */
    public SparseArray<View> views = new SparseArray<>();
    public View rootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 设置图片资源
     *
     * @param id 控件ID
     * @param resId 图片ID
     * @return BaseViewHolder
     */
    public BaseViewHolder setImageResource(int id, int resId) {
        // Throws ClassCastException if the id is not an ImageView, and NullPointerException if the
        // id is not found.
        ImageView image = (ImageView) getView(id);
        image.setImageResource(resId);
        return this;
    }

    /**
     * 设置点击监听器
     *
     * @param id 控件ID
     * @param listener 监听器
     * @return BaseViewHolder
     */
    public BaseViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        // A missing id makes getView return null, so this throws NullPointerException.
        View view = getView(id);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * 设置触摸监听器
     *
     * @param id 控件ID
     * @param listener 监听器
     * @return BaseViewHolder
     */
    public BaseViewHolder setOnTouchListener(int id, View.OnTouchListener listener) {
        View view = getView(id);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * 设置文字内容
     *
     * @param id 控件ID
     * @param text 文字内容
     * @return BaseViewHolder
     */
    public BaseViewHolder setText(int id, CharSequence text) {
        TextView tv = (TextView) getView(id);
        tv.setText(text);
        return this;
    }

    /**
     * 设置文字颜色
     *
     * @param id 控件ID
     * @param color 颜色
     * @return BaseViewHolder
     */
    public BaseViewHolder setTextColor(int id, int color) {
        TextView tv = (TextView) getView(id);
        tv.setTextColor(color);
        return this;
    }

    /**
     * 设置view的显示or隐藏
     *
     * @param id 控件ID
     * @param visibility 0：view，View.VISIBLE 4：view.INVISIBLE  8：view.GONE
     * @return BaseViewHolder
     */
    public BaseViewHolder setVisibility(int id, int visibility) {
        View view = getView(id);
        view.setVisibility(visibility);
        return this;
    }

    /**
     * 设置view的布局参数
     *
     * @param id 控件ID
     * @param params 布局参数
     * @return BaseViewHolder
     */
    public BaseViewHolder setLayoutParams(int id, ViewGroup.LayoutParams params) {
        View view = getView(id);
        view.setLayoutParams(params);
        return this;
    }

    /**
     * 通过ID获取View
     *
     * @param id viewID
     * @param <T> 泛型
     * @return view
     */
    public <T extends View> T getView(int id) {
        // 先从缓存中获取
        View v = this.views.get(id);
        // findViewById may return null, and a cached null reads back as a miss, so a missing id is
        // searched again on every call.
        if (v == null) {
            v = this.rootView.findViewById(id);
            this.views.put(id, v);
        }
        // Unchecked cast; a wrong T fails at the caller's assignment, not here.
        return (T) v;
    }
}
