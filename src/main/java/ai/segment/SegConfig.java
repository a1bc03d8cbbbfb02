/*
 * Plain settings holder read by BaseSegmenter.createSegHandle to build the native config.
 */
package ai.segment;

public class SegConfig {
    public boolean alphaMask = false;
    public long funcPointer;
    public int fuzzyRadius;
    public long userPointer;
}
