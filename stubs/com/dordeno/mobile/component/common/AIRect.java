// Stand-in for the AI component SDK's rectangle (com.dordeno.mobile.component.common.AIRect,
// native AI libraries, not served by Maven Central): only the members the code uses.
package com.dordeno.mobile.component.common;

public class AIRect {
    public int ix;
    public int iy;
    public int width;
    public int height;

    public AIRect() {
    }
}
