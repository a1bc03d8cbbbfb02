/*
 * A mutable holder for four edge coordinates and an integer mode. The five-argument constructor
 * sets all five fields, and the no-argument constructor leaves them at zero.
 */
package app.model2;

public class IntBounds {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int mode;
    public IntBounds() {
    }

    public IntBounds(int left, int top, int right, int bottom, int mode) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.mode = mode;
    }

    public IntBounds(int value) {
    }
}
