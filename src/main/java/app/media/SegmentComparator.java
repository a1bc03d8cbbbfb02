package app.media;

import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;

import java.util.Comparator;

/**
 * Compares slow motion segments.
 */

public final class SegmentComparator implements Comparator<SlowMotionData.Segment> {
    public SegmentComparator() {
    }

    /**
     * Holds no state, so one instance can be shared between sorts.
     */
    @Override
    public final int compare(SlowMotionData.Segment segment1, SlowMotionData.Segment segment2) {
        // The ordering is exactly what the library's Segment.b returns.
        return SlowMotionData.Segment.BY_START_THEN_END_THEN_DIVISOR.compare(segment1, segment2);
    }

    // The argument is ignored; behaves like the no-argument constructor.
    public SegmentComparator(int i) {
    }
}
