package com.privatra.jallarix.common.model;

/**
 * A time range: a start and a length, both in ms.
 */
public class Range {
    public int start;
    public int length;

    public Range() {
    }

    /**
     * Starts at the given position with no length; new Range(0) is the empty range.
     */
    public Range(int start) {
        this(start, 0);
    }

    public Range(int start, int length) {
        this.start = start;
        this.length = length;
    }

    /** The start. */
    public int getStart() {
        return start;
    }

    /** The length. */
    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "Range(" + start + ", " + length + ")";
    }
}
