/*
 * RecyclerView holder that looks up a footer container and a tip text view once, in its
 * constructor, and then exposes a toggle that shows or removes the footer container.
 */
package com.dordeno.vivashow.home.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordeno.vivashow.home.R;

public class VideoFeedFooterViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout footLayout;
    public TextView commentTip;

    /**
     * Hiding uses GONE rather than INVISIBLE, so a hidden footer takes no layout space in the
     * list.
     */
    public void setFooterVisible(boolean visible) {
        if (visible) {
            footLayout.setVisibility(View.VISIBLE);
        } else {
            footLayout.setVisibility(View.GONE);
        }
    }


    public VideoFeedFooterViewHolder(View view) {
        super(view);
        footLayout = (LinearLayout) view.findViewById(R.id.foot_layout);
        commentTip = (TextView) view.findViewById(R.id.comment_tip);
    }

}
