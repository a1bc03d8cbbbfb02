/*
 * Carries one text shadow's settings as bean properties: an enable flag, blur radius, colour, and
 * x and y shift. It is Serializable without a declared serialVersionUID, so adding or removing
 * fields changes its serialized form.
 */
package com.dordeno.engine.component.vvc.vvcsdk.model;

import java.io.Serializable;

/**
 * Text shadow settings, copied to and from the engine's text extra effect.
 */
public class VVCShadowInfo implements Serializable {

    private boolean bEnableShadow;
    private float mShadowBlurRadius;
    private int mShadowColor;
    private float mShadowXShift;
    private float mShadowYShift;

    /**
     * The flag has a setter but no getter here.
     */
    public void setbEnableShadow(boolean bEnableShadow) {
        this.bEnableShadow = bEnableShadow;
    }

    public float getmShadowBlurRadius() {
        return mShadowBlurRadius;
    }

    /**
     * Setters store values as given, with no range checks, so a radius or shift may be negative.
     */
    public void setmShadowBlurRadius(float mShadowBlurRadius) {
        this.mShadowBlurRadius = mShadowBlurRadius;
    }

    public int getmShadowColor() {
        return mShadowColor;
    }

    public void setmShadowColor(int mShadowColor) {
        this.mShadowColor = mShadowColor;
    }

    public float getmShadowXShift() {
        return mShadowXShift;
    }

    public void setmShadowXShift(float mShadowXShift) {
        this.mShadowXShift = mShadowXShift;
    }

    public float getmShadowYShift() {
        return mShadowYShift;
    }

    public void setmShadowYShift(float mShadowYShift) {
        this.mShadowYShift = mShadowYShift;
    }
}
