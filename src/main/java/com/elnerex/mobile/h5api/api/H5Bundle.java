package com.elnerex.mobile.h5api.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * What a page is opened with: its params ("u" or "url" is the address) and its listeners.
 */
public class H5Bundle {
    private Bundle params;
    private final List<H5BaseListener> listeners = new ArrayList<>();

    public Bundle getParams() {
        return params;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    public void addListener(H5BaseListener listener) {
        listeners.add(listener);
    }

    public List<H5BaseListener> getListeners() {
        return listeners;
    }
}
