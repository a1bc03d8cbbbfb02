/*
 * Wraps applyTopInsetHeight as a one-argument Kotlin function so that updateLayoutParams can pass
 * in the title bar's layout params; the captured context and insets set the extra height.
 */
package com.elnerex.mobile.h5core.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;

import kotlin.jvm.functions.Function1;

public final class ToolBarTopInsetsUpdater implements Function1 {
    public ToolBarTopInsetsUpdater(Context context, Insets insets) {
        this.context = context;
        this.insets = insets;
    }

    public final Context context;
    public final Insets insets;

    @Override
    public final Object invoke(Object p) {
        ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) p;
        H5ViewHolder.applyTopInsetHeight(context, insets, layoutParams);
        return null;
    }
}
