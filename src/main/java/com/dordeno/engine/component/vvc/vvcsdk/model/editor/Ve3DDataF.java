package com.dordeno.engine.component.vvc.vvcsdk.model.editor;

import androidx.annotation.NonNull;

import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3D value (position, size, angle or anchor) of a source, optionally a key frame at time ts
 * (ms) with its offsets. Key frames sort by time.
 */
@Keep
public class Ve3DDataF implements Comparable<Ve3DDataF> {
    public int ts;
    public float x;
    public float y;
    public float z;
    public float offsetX;
    public float offsetY;
    public float offsetZ;

    public Ve3DDataF(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Ve3DDataF(int ts, float x, float y, float z) {
        this(x, y, z);
        this.ts = ts;
    }

    public Ve3DDataF(Ve3DDataF o) {
        this(o.ts, o.x, o.y, o.z);
        this.offsetX = o.offsetX;
        this.offsetY = o.offsetY;
        this.offsetZ = o.offsetZ;
    }

    /**
     * A new list of copies; null stays null.
     */
    public static List<Ve3DDataF> cloneLists(List<Ve3DDataF> list) {
        if (list == null) {
            return null;
        }
        List<Ve3DDataF> copy = new ArrayList<>(list.size());
        for (Ve3DDataF item : list) {
            copy.add(item == null ? null : new Ve3DDataF(item));
        }
        return copy;
    }

    @Override
    public int compareTo(@NonNull Ve3DDataF o) {
        return Integer.compare(ts, o.ts);
    }
}
