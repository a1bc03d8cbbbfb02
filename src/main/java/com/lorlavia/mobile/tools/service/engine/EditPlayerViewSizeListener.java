/*
 * Receives stream and frame dimensions and a notice of first successful initialisation.
 */
package com.lorlavia.mobile.tools.service.engine;

public interface EditPlayerViewSizeListener {
    void onStreamSizeInit(int width , int height);
    void onFrameSizeGet(int width , int height);
    void onFirstInitSuccess();
}
