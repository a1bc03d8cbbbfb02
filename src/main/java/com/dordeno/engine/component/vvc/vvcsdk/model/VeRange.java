/*
 * Holds a start position and a length as ints. The end is derived rather than stored, so changing
 * either field moves it.
 */
package com.dordeno.engine.component.vvc.vvcsdk.model;

/**
 * A time range of the VVC SDK: start position and length, in ms.
 */
public class VeRange {
    private int mPosition;
    private int mTimeLength;

    public VeRange() {
    }

    public VeRange(int position, int timeLength) {
        this.mPosition = position;
        this.mTimeLength = timeLength;
    }

    /**
     * A null range leaves both fields at 0, the same as the empty constructor.
     */
    public VeRange(VeRange range) {
        if (range != null) {
            this.mPosition = range.mPosition;
            this.mTimeLength = range.mTimeLength;
        }
    }

    public int getmPosition() {
        return mPosition;
    }

    public void setmPosition(int position) {
        this.mPosition = position;
    }

    public int getmTimeLength() {
        return mTimeLength;
    }

    public void setmTimeLength(int timeLength) {
        this.mTimeLength = timeLength;
    }

    /** Position plus length. */
    public int getEnd() {
        // This is an int sum. For example, position 2000 and length 1500 give 3500. Very large
        // values overflow and wrap negative.
        return mPosition + mTimeLength;
    }
}
