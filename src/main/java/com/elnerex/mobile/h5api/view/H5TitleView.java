package com.elnerex.mobile.h5api.view;

import android.view.View;

/**
 * The title bar of a page.
 */
public interface H5TitleView {
    View getContent();

    View getOptionMenu();

    void setTitle(String title);

    void setOnBackClickListener(View.OnClickListener listener);
}
