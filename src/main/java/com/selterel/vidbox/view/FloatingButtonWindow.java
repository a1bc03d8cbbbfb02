/*
 * Draggable floating button window: its FloatingLayout reports drag positions and the window moves
 * itself to follow them.
 */
package com.selterel.vidbox.view;

import android.content.Context;

import com.selterel.vidbox.R;

public class FloatingButtonWindow extends BaseFloatingWindow {
    public FloatingLayout floatingLayout2;

    public FloatingButtonWindow(Context context) {
        super(context);
    }

    @Override
    public int getResId() {
        return R.layout.vidbox_floating_view;
    }

    @Override
    public void initViews() {
        // This runs from the base constructor, so contentView is already inflated; each onMove
        // from the layout is passed unchanged to moveTo.
        floatingLayout2 = contentView.findViewById(R.id.floating_layout);
        floatingLayout2.setOnLayoutListener(new FloatingLayout.LayoutListener() {
            @Override
            public void onMove(float vx, float vy, float rw, float rh) {
                FloatingButtonWindow.this.moveTo(vx, vy, rw, rh);
            }
        });
    }
}
