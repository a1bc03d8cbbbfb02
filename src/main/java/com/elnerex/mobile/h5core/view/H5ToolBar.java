package com.elnerex.mobile.h5core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elnerex.mobile.h5core.R;

/**
 * The bottom tool bar of a page; hidden unless a page asks for it.
 */
public class H5ToolBar {
    private final View content;

    public H5ToolBar(Context context) {
        content = LayoutInflater.from(context).inflate(R.layout.h5_tool_bar, null);
        content.setId(R.id.h5_bottom_bar);
        content.setVisibility(View.GONE);
    }

    public View getContent() {
        return content;
    }
}
