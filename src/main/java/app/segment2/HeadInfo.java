/*
 * Mutable result for one segmented head: its mask bitmap, bounding rectangle and a point.
 */
package app.segment2;

import android.graphics.Bitmap;

import com.dordeno.mobile.component.common.AIPoint;
import com.dordeno.mobile.component.common.AIRect;

public class HeadInfo {

    public Bitmap mask;
    public AIRect rect;
    public AIPoint point;

    public HeadInfo() {}

    public HeadInfo(int i) {}
}
