/*
 * Builds Glide RequestOptions around one Bitmap transformation chosen by a TransformType value,
 * and tells whether a context's Activity can still take a load; ImageLoader2 calls both before its
 * loads.
 */
package app.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;

public class ImageOptions {

    /**
     * 构建ReqeustOptions
     * @param transType 当transType == TransformType.CUSTOM_TRANSFORM时 customerTransform取值
     */
    public static RequestOptions buildOptions(RequestOptions options, int transType,
                                              Transformation<Bitmap> customerTransform) {
        if (options == null) {
            options = new RequestOptions();
        }

        Transformation<Bitmap> transformation = customerTransform;
        // The custom transformation is used only with CUSTOM_TRANSFORM and a non-null value;
        // otherwise the type picks one, so CUSTOM_TRANSFORM with null gives CenterInside.
        if (transformation == null || transType != TransformType.CUSTOM_TRANSFORM) {
            transformation = createTransformation(transType);
        }

        // optionalTransform skips resource types the transformation cannot handle instead of
        // failing the load; the next call wraps the same transformation so animated WebP drawables
        // get it too.
        options = options.optionalTransform(transformation);
        options = options.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation));
        options = options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        return options;
    }

    /**
     * 判断activity是否可用 activity可能已销毁
     */
    public static boolean isActivityDestroyed(Context context) {
        // Only an Activity context is checked; any other context, such as the application context,
        // counts as usable.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {   //一般情况 在Activity.finish()之后，这里为true
                return true;
            }

            //判断activity是否已经销毁
            return activity.isDestroyed();
        }

        return false;
    }

    public static Transformation<Bitmap> createTransformation(int transType) {
        // NO_TRANSFORM, ROUNDED_CORNERS, CUSTOM_TRANSFORM and any unknown value all fall to the
        // default and get CenterInside.
        switch (transType) {
            case TransformType.CIRCLE_CROP:
                return new CircleCrop();
            case TransformType.FIT_CENTER:
                return new FitCenter();
            case TransformType.CENTER_CROP:
                return new CenterCrop();
            default:
                return new CenterInside();
        }
    }

}
