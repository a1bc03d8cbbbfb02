package com.elnerex.mobile.h5core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.elnerex.mobile.h5core.R;

/**
 * The font size bar of a page; hidden unless a page asks for it.
 */
public class H5FontBar {
    private final View content;

    public H5FontBar(Context context) {
        content = LayoutInflater.from(context).inflate(R.layout.h5_font_bar, null);
        content.setVisibility(View.GONE);
    }

    public View getContent() {
        return content;
    }
}
