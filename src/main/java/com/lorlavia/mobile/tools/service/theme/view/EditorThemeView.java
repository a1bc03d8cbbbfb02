/*
 * Exposes a theme panel's close button and its RecyclerView for callers to wire up.
 */
package com.lorlavia.mobile.tools.service.theme.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlavia.mobile.tools.service.view.GarvoTiaExtView;

/**
 * edit 主题 view
 */
public interface EditorThemeView extends GarvoTiaExtView {

    View getCloseBtn();

    RecyclerView getRecycleView();
}
