package app.image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;

/**
 * What one load may add: a placeholder shown while loading, an image shown on error (0 for none)
 * and a bitmap transformation.
 */
public class ImageLoadOptions {
    public int placeholderRes;
    public int errorRes;
    public Transformation<Bitmap> transformation;
}
