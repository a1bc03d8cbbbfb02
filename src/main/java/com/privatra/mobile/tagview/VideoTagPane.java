/*
 * Frame layout that inflates its tag pane layout into itself and forwards the adapter and
 * tag-click listener to the TagFlowLayout inside it.
 */
package com.privatra.mobile.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class VideoTagPane extends FrameLayout {

    public ViewGroup mRootView;

    public TagFlowLayout flowLayout;

    public VideoTagPane(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated views become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.library_tagview_tagviewpane, this, true);
        mRootView = findViewById(R.id.mRootView);
        flowLayout = findViewById(R.id.flowlayout);
    }

    /**
     * The adapter is attached to the flow layout before notifyDataChanged() is called on it.
     */
    public void setAdapter(TagAdapter adapter) {
        flowLayout.setAdapter(adapter);
        adapter.notifyDataChanged();
    }

    /**
     * Clicks are handled by the flow layout; this view only passes the listener on.
     */
    public void setOnTagClickListener(TagFlowLayout.OnTagClickListener mOnTagClickListener) {
        flowLayout.setOnTagClickListener(mOnTagClickListener);
    }
}
