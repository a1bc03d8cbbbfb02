package com.selterel.garvotia.module.tool.editor.misc.dialog;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.config3.DimenUtils;

/**
 * Clips a view to a rounded rectangle; the radius is in dp.
 */
public class RoundedOutlineProvider extends ViewOutlineProvider {
    private final float radius;

    public RoundedOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DimenUtils.dpToPx(radius));
    }
}
