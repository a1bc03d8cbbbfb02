/*
 * Groups a head count with an array of per-head segmentation results.
 */
package app.segment2;

public class MultiHeadInfo {

    public int count;
    public HeadInfo[] heads;

    public MultiHeadInfo() {}

    public MultiHeadInfo(int i) {}
}
