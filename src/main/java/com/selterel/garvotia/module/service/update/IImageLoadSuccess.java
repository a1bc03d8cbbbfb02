/*
 * Callback reporting whether an image load produced a bitmap or failed.
 */
package com.selterel.garvotia.module.service.update;

import android.graphics.Bitmap;

public interface IImageLoadSuccess {
    public void onImageLoadSuccess(Bitmap bitmap);

    void onImageLoadFailed();
}
