package com.selterel.library.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The area at the bottom of the capture screen that the filter, sticker and beauty panels are
 * added to (BasePanel.show).
 */
public class PanelContainerLayout extends FrameLayout {

    public PanelContainerLayout(Context context) {
        super(context);
    }

    public PanelContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
