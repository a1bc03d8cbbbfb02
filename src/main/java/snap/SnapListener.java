package snap;

/**
 * Told when the item a SnapHelper settles on changes.
 */
public interface SnapListener {
    void onSnapPositionChanged(int prePos, int position);
}
