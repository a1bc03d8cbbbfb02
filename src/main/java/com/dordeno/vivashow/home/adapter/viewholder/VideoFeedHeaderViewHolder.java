/*
 * RecyclerView holder that only wraps the given view; setHeaderVisible has an empty body and
 * ignores its flag.
 */
package com.dordeno.vivashow.home.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VideoFeedHeaderViewHolder extends RecyclerView.ViewHolder {
    public VideoFeedHeaderViewHolder(View view) {
        super(view);
    }

    public void setHeaderVisible(boolean islast) {

    }

}
