/*
 * Holds four plain float values, each with a getter and a setter. The setters store what they are
 * given with no range or sign check, and every value stays 0 until it is set.
 */
package com.lorlavia.mobile.project.slideshow;


/** Where a bubble sits on the preview: its centre and its size, in view pixels. */
public class StylePositionModel {
    /**
     * These are centre coordinates, not a corner. For example, a bubble of width 200 centred at x
     * 300 spans x 200 to 400.
     */
    private float mCenterPosX;
    private float mCenterPosY;
    private float mWidth;
    private float mHeight;

    public float getmCenterPosX() {
        return mCenterPosX;
    }

    public void setmCenterPosX(float mCenterPosX) {
        this.mCenterPosX = mCenterPosX;
    }

    public float getmCenterPosY() {
        return mCenterPosY;
    }

    public void setmCenterPosY(float mCenterPosY) {
        this.mCenterPosY = mCenterPosY;
    }

    public float getmWidth() {
        return mWidth;
    }

    public void setmWidth(float mWidth) {
        this.mWidth = mWidth;
    }

    public float getmHeight() {
        return mHeight;
    }

    public void setmHeight(float mHeight) {
        this.mHeight = mHeight;
    }
}
