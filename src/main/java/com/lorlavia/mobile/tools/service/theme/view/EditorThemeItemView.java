/*
 * Exposes the parts of one theme item: thumbnail, focus and background images, name text, download
 * progress bar and flag, and root layout. Callers update these parts directly and also set the
 * selected position and the border width.
 */
package com.lorlavia.mobile.tools.service.theme.view;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlavia.mobile.tools.service.view.GarvoTiaExtView;

/**
 * edit 主题Item view
 */
public interface EditorThemeItemView extends GarvoTiaExtView {

    ImageView getImgThemeThumb();

    ImageView getThemeFocus();

    ImageView getThemeItemBg();

    TextView getTxtFilterName();

    ProgressBar getDownloadProgressBar();

    ImageView getDownloadFlagView();

    RelativeLayout getMainViewLayout();

    void selectPosition(int position);

    void setBordWidth(int bordWidth);
}
