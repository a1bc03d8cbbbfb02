package com.dorrezo.space.web;

import androidx.annotation.Keep;

/**
 * What a web controller tells its host: the page asked to close, or its data has loaded.
 */
@Keep
public interface BaseJsCallback {
    void close();

    void ready();
}
