package com.dordeno.mobile.cloud.template.page;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

// Hands the window insets to the preview activity and passes them on unchanged.
public final class PreviewInsetsListener implements OnApplyWindowInsetsListener {
    public PreviewInsetsListener() {}

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        CloudTemplatePreviewActivity.applyWindowInsets(view, insets);
        return insets;
    }

    /**
     * The int argument is ignored; this builds the same listener as the no-argument constructor.
     */
    public PreviewInsetsListener(int i) {}
}
