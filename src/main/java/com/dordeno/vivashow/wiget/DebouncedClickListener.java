/*
 * Wraps a click listener and forwards a click only if more than 500 ms of wall-clock time have
 * passed since the last forwarded click.
 */
package com.dordeno.vivashow.wiget;

import android.view.View;

import java.util.Calendar;

public class DebouncedClickListener implements View.OnClickListener {
    public final static int CLICK_INTERVAL_MS = 500;
    public View.OnClickListener wrappedListener;
    public long lastClickTime = 0;

    public DebouncedClickListener(View.OnClickListener wrappedListener) {
        this.wrappedListener = wrappedListener;
    }

    @Override
    public void onClick(View v) {
        long timeMs = Calendar.getInstance().getTimeInMillis();
        // Dropped clicks leave lastClickTime alone, and its start value of 0 lets the first click
        // through.
        if (timeMs - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = timeMs;
            wrappedListener.onClick(v);
        }
    }
}
