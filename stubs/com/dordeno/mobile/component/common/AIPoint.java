// Stand-in for the AI component SDK's point value (com.dordeno.mobile.component.common.AIPoint,
// native AI libraries, not served by Maven Central): only the members the code uses.
package com.dordeno.mobile.component.common;

public class AIPoint {
    public int ix;
    public int iy;

    public AIPoint() {
    }

    public AIPoint(int ix, int iy) {
        this.ix = ix;
        this.iy = iy;
    }
}
