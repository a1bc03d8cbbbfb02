/*
 * Orders source models by their timeline start position, so clips and picture-in-picture sources
 * can be sorted together. A clip's position comes from its clip time range and a PIP's position
 * from its destination range. A missing range counts as 0.
 */
package app.vvc.sort;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType.VVCSourceType;

import java.util.Comparator;

public class ClipPositionComparator implements Comparator<VVCSourceModel> {
    public ClipPositionComparator() {
    }

    @Override
    public int compare(VVCSourceModel o1, VVCSourceModel o2) {
        int time1 = 0;
        int time2 = 0;
        // If either model fails isClipOrPip, both times stay 0 and the pair compares as equal. The
        // same happens when a type is neither CLIP nor PIP.
        if (o1.isClipOrPip() && o2.isClipOrPip()) {
            if (o1.getSourceType() == VVCSourceType.CLIP &&
                    o2.getSourceType() == VVCSourceType.CLIP) {
                if (o1.getClipTimeRange() != null) {
                    time1 = o1.getClipTimeRange().getmPosition();
                }
                if (o2.getClipTimeRange() != null) {
                    time2 = o2.getClipTimeRange().getmPosition();
                }
            } else if (o1.getSourceType() == VVCSourceType.CLIP &&
                    o2.getSourceType() == VVCSourceType.PIP) {
                if (o1.getClipTimeRange() != null) {
                    time1 = o1.getClipTimeRange().getmPosition();
                }
                if (o2.getDestRange() != null) {
                    time2 = o2.getDestRange().getmPosition();
                }
            } else if (o1.getSourceType() == VVCSourceType.PIP &&
                    o2.getSourceType() == VVCSourceType.PIP) {
                if (o1.getDestRange() != null) {
                    time1 = o1.getDestRange().getmPosition();
                }
                if (o2.getDestRange() != null) {
                    time2 = o2.getDestRange().getmPosition();
                }
            } else if (o1.getSourceType() == VVCSourceType.PIP &&
                    o2.getSourceType() == VVCSourceType.CLIP) {
                if (o1.getDestRange() != null) {
                    time1 = o1.getDestRange().getmPosition();
                }
                if (o2.getClipTimeRange() != null) {
                    time2 = o2.getClipTimeRange().getmPosition();
                }
            }
        }
        // The subtraction gives the sign: positions 500 and 200 return 300, so o2 sorts before o1.
        return time1 - time2;
    }

    public ClipPositionComparator(int i) {
    }
}
