/*
 * Forwards each window-insets dispatch for a view to the static EditorActivity.handleWindowInsets
 * and returns the same insets object, so nothing is consumed here; the int constructor's argument
 * is ignored.
 */
package com.selterel.garvotia.module.tool.editor.misc.ui;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class EditorInsetsListener implements OnApplyWindowInsetsListener {
    public EditorInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        EditorActivity.handleWindowInsets(view, windowInsetsCompat);
        return windowInsetsCompat;
    }

    public EditorInsetsListener(int i) {}
}
