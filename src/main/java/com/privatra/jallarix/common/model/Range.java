package com.privatra.jallarix.common.model;

/**
 * A time range: n is the start and u the length, both in ms.
 */
public class Range {
    public int n;
    public int u;

    public Range() {
    }

    /**
     * Starts at the given position with no length; new Range(0) is the empty range.
     */
    public Range(int start) {
        this(start, 0);
    }

    public Range(int start, int length) {
        this.n = start;
        this.u = length;
    }

    /** The start. */
    public int r() {
        return n;
    }

    /** The length. */
    public int v() {
        return u;
    }

    @Override
    public String toString() {
        return "Range(" + n + ", " + u + ")";
    }
}
