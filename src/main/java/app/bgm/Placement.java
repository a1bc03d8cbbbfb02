/*
 * Holds a width, height, rotation, bounds rectangle and visibility flag for placing an item. The
 * two-argument constructor leaves it hidden with null bounds, while the four-argument one sets
 * bounds and rotation and marks it visible.
 */
package app.bgm;

import android.graphics.Rect;

public class Placement {

    public Placement(int width, int height) {
        this.width = width;
        this.height = height;


    }

    public boolean visible = false;
    public int width;
    public int height;
    public int rotation = 0;
    /**
     * Null until setBounds or the four-argument constructor supplies a rectangle.
     */
    public Rect bounds;


    public Rect getBounds() {
        return bounds;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setBounds(Rect rect) {
        this.bounds = rect;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public Placement(int width, int height, Rect bounds, int rotation) {
        this.width = width;
        this.height = height;
        this.bounds = bounds;
        this.visible = true;
        this.rotation = rotation;


    }


}
