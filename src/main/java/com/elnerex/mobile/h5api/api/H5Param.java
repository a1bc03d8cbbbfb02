package com.elnerex.mobile.h5api.api;

/**
 * Values of page params.
 */
public final class H5Param {
    private H5Param() {
    }

    /** "transparentTitleBar": always, auto (transparent until scrolled) or none. */
    public enum Transparent {
        always, auto, none
    }
}
