/*
 * Holds shadow settings in public fields whose getters and setters only read or assign them. A new
 * instance is disabled, with shifts and blur of 3.0 and a translucent black ARGB color.
 * BubbleStateFactory enables a shadow only for a positive blur radius and otherwise leaves the
 * other values as they are.
 */
package app.subtitle;

public class ShadowInfo {

    public boolean enabled = false;

    public float xShift = 3.0f;

    public float yShift = 3.0f;

    public int color = 0xAA000000;

    public float blurRadius = 3.0f;

    public float getBlurRadius() {
        return blurRadius;
    }

    public void setBlurRadius(float blurRadius) {
        this.blurRadius = blurRadius;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getXShift() {
        return xShift;
    }

    public void setXShift(float xShift) {
        this.xShift = xShift;
    }

    public float getYShift() {
        return yShift;
    }

    public void setYShift(float yShift) {
        this.yShift = yShift;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
