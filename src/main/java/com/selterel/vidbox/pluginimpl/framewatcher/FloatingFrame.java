/*
 * Floating overlay that displays the latest frame interval and dropped-frame count from a
 * FrameWatcher and keeps the highest drop count seen. The watcher reports each frame through
 * onFrameStats, which updates both texts, and the clear button resets the maximum. onShow and
 * onHide are passed straight to the watcher.
 */
package com.selterel.vidbox.pluginimpl.framewatcher;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.callback.MainThreadListener;

import com.selterel.vidbox.R;
import com.selterel.vidbox.view.BaseFloatingWindow;

public class FloatingFrame extends BaseFloatingWindow implements MainThreadListener, FrameWatcher.FrameListener {
    public TextView frameTimeText;
    public TextView maxLostText;
    public TextView clearButton;
    public FrameWatcher frameWatcher;
    /**
     * Highest loss reported since creation or the last clear; a report replaces it only when
     * strictly larger.
     */
    public int maxLost = 0;

    public FloatingFrame(Context context) {
        super(context);
        // initViews already ran inside super(), so the text views exist before the watcher can
        // report.
        frameWatcher = new FrameWatcher(this);
    }

    @Override
    public void initViews() {
        frameTimeText = contentView.findViewById(R.id.floating_text);
        maxLostText = contentView.findViewById(R.id.floating_max);
        clearButton = contentView.findViewById(R.id.floating_clear);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maxLost = 0;
                maxLostText.setText("0max lost");
            }
        });
    }

    @Override
    public int getResId() {
        return R.layout.vidbox_floating_view_frame;
    }

    @Override
    public void configureLayoutParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.x = 0;
        layoutParams.y = 0;
    }

    @Override
    public void onShow() {
        frameWatcher.onShow();
    }

    @Override
    public void onHide() {
        frameWatcher.onHide();
    }


    @Override
    public void onFrameStats(int duration, int loss) {
        // For duration 50 and loss 2 this shows "50ms -- 2frames lost", and if 2 exceeds maxLost
        // the max text becomes "2max lost".
        if (frameTimeText != null)
            frameTimeText.setText(duration + "ms -- " + loss + "frames lost");
        if (loss > maxLost) {
            maxLostText.setText(loss + "max lost");
            maxLost = loss;
        }
    }
}
