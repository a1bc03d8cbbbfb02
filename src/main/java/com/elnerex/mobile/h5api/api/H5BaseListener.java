package com.elnerex.mobile.h5api.api;

/**
 * Page life-cycle callbacks; override the ones needed.
 */
public class H5BaseListener {
    public void onPageCreated(H5Page h5page) {
    }

    public void onPageDestroyed(H5Page h5page) {
    }
}
