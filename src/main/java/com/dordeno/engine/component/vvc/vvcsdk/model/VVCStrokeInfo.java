/*
 * Holds a text stroke's colour and width percentage, with value equality, shallow cloning and a
 * save method that copies another instance's two fields in place.
 */
package com.dordeno.engine.component.vvc.vvcsdk.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class VVCStrokeInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = 787425019132700380L;

    /**
     * 描边色彩值(例如：0xFFFFFFFF)
     */
    public int strokeColor = 0xFFFFFFFF;

    /**
     * 描边宽度百分比
     */
    public float strokeWPersent = 0;

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Float.compare treats 0.0 and -0.0 as different and NaN as equal to itself, unlike ==.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VVCStrokeInfo)) {
            return false;
        }

        VVCStrokeInfo info = (VVCStrokeInfo) obj;
        return this.strokeColor == info.strokeColor && Float.compare(info.strokeWPersent, strokeWPersent) == 0;
    }


    /**
     * A zero width, positive or negative, adds 0; any other width adds its bits, so objects equal
     * under equals hash alike.
     */
    @Override
    public int hashCode() {
        int result = strokeColor;
        result = 31 * result + (strokeWPersent != +0.0f ? Float.floatToIntBits(strokeWPersent) : 0);
        return result;
    }

    /**
     * A null argument leaves this unchanged.
     */
    public void save(VVCStrokeInfo strokeInfo) {
        if (strokeInfo == null) {
            return;
        }
        this.strokeColor = strokeInfo.strokeColor;
        this.strokeWPersent = strokeInfo.strokeWPersent;
    }
}
