/*
 * Callback signalling that an image load succeeded, with no payload.
 */
package com.selterel.garvotia.module.service.update;

public interface OnImageLoadSuccess {
    public void onImageLoadSuccess();
}
