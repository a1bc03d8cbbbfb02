package com.elnerex.mobile.h5core.view;

import android.view.View;

import com.elnerex.mobile.h5api.view.H5TitleView;

/**
 * The top bar of a page: wraps the title view its provider made.
 */
public class H5NavigationBar {
    private final H5TitleView h5TitleView;

    public H5NavigationBar(H5TitleView h5TitleView) {
        this.h5TitleView = h5TitleView;
    }

    public H5TitleView getH5TitleView() {
        return h5TitleView;
    }

    public View getContent() {
        return h5TitleView.getContent();
    }
}
