/*
 * Base for overlay windows that inflate a layout and attach it to the screen through WindowHelper.
 * The constructor inflates getResId() and calls initViews(); show() builds top-left-anchored
 * overlay parameters, lets the subclass adjust them and adds the content view; hide() removes it;
 * moveTo repositions it. The shown flag keeps show and hide from adding or removing twice.
 */
package com.selterel.vidbox.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import window.WindowHelper;

public abstract class BaseFloatingWindow extends FrameLayout {
    public WindowHelper windowHelper;
    public WindowManager.LayoutParams layoutParams;
    public View contentView;
    public FloatingLayout floatingLayout;
    public AnimatorSet windowAnimator;
    public Context appContext;
    public boolean shown = false;

    public BaseFloatingWindow(Context context) {
        super(context);
        appContext = context.getApplicationContext();
        // getResId and initViews are called from this constructor, before any subclass constructor
        // body or field initializer runs, so overrides must not rely on subclass fields being set
        // yet.
        contentView = LayoutInflater.from(context).inflate(getResId(), null);
        windowHelper = WindowHelper.getInstance(appContext);
        initViews();
    }

    public abstract int getResId();

    public abstract void initViews();

    public void show() {
        if (shown) {
            return;
        }
        shown = true;
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 600;

        // TYPE_APPLICATION_OVERLAY is the overlay type from Android O on; older versions use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so key input and touches outside the window reach the
        // app underneath.
        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Called last so a subclass can replace the default position of x 0, y 600, as
        // FloatingFrame does with 0, 0.
        configureLayoutParams(layoutParams);
        windowHelper.addView(contentView, layoutParams);
    }

    public void configureLayoutParams(WindowManager.LayoutParams layoutParams) {
    }

    public void hide() {
        if (!shown) {
            return;
        }
        shown = false;
        windowHelper.removeView(contentView);
    }

    public boolean isShowing() {
        return shown;
    }

    public void moveTo(float x, float y, float rw, float rh) {
        // rw and rh are the touch offset inside the view, so subtracting them keeps the grabbed
        // point under the finger; this needs show() to have run first, since layoutParams is
        // created there.
        layoutParams.x = (int) (x - rw);
        layoutParams.y = (int) (y - rh);
        windowHelper.updateView(contentView, layoutParams);
    }

}
