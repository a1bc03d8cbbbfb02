package com.elnerex.mobile.h5api.api;

import org.json.JSONException;

/**
 * A JS-bridge plugin: interceptEvent runs first for every plugin of the action, then handleEvent
 * until one answers true.
 */
public interface H5Plugin {
    boolean handleEvent(H5Event event) throws JSONException;

    boolean interceptEvent(H5Event event) throws JSONException;

    void onRelease();

    void getFilter(H5ActionFilter filter);
}
