/*
 * Static helpers that start Glide loads into an ImageView from drawable ids, url strings, Uris or
 * any model, and that pause, resume or clear requests. Each load method first returns early when
 * the view is null or its Activity is finishing or destroyed. It then builds RequestOptions,
 * mostly through ImageOptions.buildOptions, and hands the model and options to the RequestManager
 * that Glide returns for the view's context. Pausing and resuming act on the RequestManager of
 * whatever context is passed in.
 */
package app.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * glide加载框架
 */
public class ImageLoader2 {


    /**
     * 控制图片在滑动时的加载请求的暂停与恢复
     */
    public static void updateRequestsForScrollState(RecyclerView recyclerView, int newState) {
        // Resumes while dragging and when idle, and pauses only while a fling settles, so images
        // load while a finger moves the list and again once it stops; any other state value
        // changes nothing.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            ImageLoader2.resumeRequests(recyclerView.getContext()); //正在拖拽
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ImageLoader2.resumeRequests(recyclerView.getContext()); //停止滚动
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            ImageLoader2.pauseRequests(recyclerView.getContext());  //惯性滚动
        }
    }

    public static void pauseRequests(Context context) {
        // Requests of this context's RequestManager are held until resumeRequests is called
        // through the same context.
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void clearMemory(Context context) {
        // Glide expects this on the main thread; it empties the in-memory caches and leaves the
        // disk cache alone.
        Glide.get(context).clearMemory();
    }

    public static void loadDrawable(@DrawableRes @RawRes int icon, ImageView iv) {
        // Glide.with rejects a destroyed Activity, so the load is skipped for a finishing or
        // destroyed one, and for a null view.
        if (iv == null || ImageOptions.isActivityDestroyed(iv.getContext())) {
            return;
        }

        // The second buildOptions call receives these options and sets the same CenterInside
        // optional transform and RESOURCE disk caching again, because createTransformation maps
        // NO_TRANSFORM to CenterInside.
        RequestOptions options = ImageOptions.buildOptions(null, TransformType.NO_TRANSFORM, null);
        Glide.with(iv.getContext())
                .load(icon).apply(ImageOptions.buildOptions(options, TransformType.NO_TRANSFORM, null))
                .into(iv);
    }

    public static void loadDrawableTransformed(int icon, ImageView iv, Transformation transformation) {
        if (iv == null || ImageOptions.isActivityDestroyed(iv.getContext())) {
            return;
        }

        // A null transformation falls back to createTransformation(CUSTOM_TRANSFORM), which gives
        // CenterInside.
        RequestOptions options = ImageOptions.buildOptions(null, TransformType.CUSTOM_TRANSFORM, transformation);
        Glide.with(iv.getContext())
                .load(icon)
                .apply(options)
                .into(iv);
    }

    /**
     * 加载占位图
     */
    public static void loadUrlPlaceholder(int placeholder, String url, ImageView iv) {
        if (iv == null || ImageOptions.isActivityDestroyed(iv.getContext())) {
            return;
        }

        // Built directly rather than through buildOptions, so no transformation is added; only
        // RESOURCE disk caching and the placeholder shown until the url loads.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeholder);

        Glide.with(iv.getContext())
                .load(url)
                .apply(options)
                .into(iv);
    }

    /**
     * 加载占位图 且允许图片转换
     */
    public static void loadUrlTransformedPlaceholder(int placeholder, String url, ImageView iv, Transformation transformation) {
        if (iv == null || ImageOptions.isActivityDestroyed(iv.getContext())) {
            return;
        }

        // The placeholder is set on the result of buildOptions, so the transformation and RESOURCE
        // disk caching stay alongside it.
        RequestOptions options = ImageOptions.buildOptions(null, TransformType.CUSTOM_TRANSFORM, transformation)
                .placeholder(placeholder);

        Glide.with(iv.getContext())
                .load(url)
                .apply(options)
                .into(iv);
    }


    /**
     * 加载路径图片
     */
    public static void loadUri(Uri model, ImageView iv, Transformation transformation) {
        if (iv == null || ImageOptions.isActivityDestroyed(iv.getContext())) {
            return;
        }

        RequestOptions options = ImageOptions.buildOptions(null, TransformType.CUSTOM_TRANSFORM, transformation);
        Glide.with(iv.getContext())
                .load(model)
                .apply(options)
                .into(iv);
    }


    public static void loadUrl(String url, ImageView iv) {
        if (iv == null || ImageOptions.isActivityDestroyed(iv.getContext())) {
            return;
        }

        // As in loadDrawable, the options go through buildOptions twice and end with a
        // CenterInside optional transform.
        RequestOptions options = ImageOptions.buildOptions(null, TransformType.NO_TRANSFORM, null);
        Glide.with(iv.getContext())
                .load(url).apply(ImageOptions.buildOptions(options, TransformType.NO_TRANSFORM, null))
                .into(iv);
    }

    /**
     * 加载路径图片
     */
    public static void loadUrlTransformed(String url, ImageView iv, Transformation transformation) {
        if (iv == null || ImageOptions.isActivityDestroyed(iv.getContext())) {
            return;
        }

        RequestOptions options = ImageOptions.buildOptions(null, TransformType.CUSTOM_TRANSFORM, transformation);
        Glide.with(iv.getContext())
                .load(url)
                .apply(options)
                .into(iv);
    }

    /**
     * Pauses requests while a list settles after a fling and resumes them otherwise.
     */
    public static void setPauseOnScroll(Context context, boolean pause) {
        // A null context is ignored; otherwise true pauses and false resumes this context's
        // requests, whatever the scroll state is.
        if (context == null) {
            return;
        }
        if (pause) {
            pauseRequests(context);
        } else {
            resumeRequests(context);
        }
    }

    public static void clear(ImageView iv) {
        if (iv == null || ImageOptions.isActivityDestroyed(iv.getContext())) {
            return;
        }
        // Cancels any load aimed at this view and releases the resource it held, so a recycled
        // view does not show an old image.
        Glide.with(iv.getContext()).clear(iv);
    }

    /**
     * Loads any model Glide takes: a url or file path, Uri, File, drawable id or Bitmap.
     */
    public static void loadImage(ImageView iv, Object model) {
        loadImage(iv, model, 0, null);
    }

    public static void loadImage(ImageView iv, Object model, int placeholder) {
        ImageLoadOptions options = new ImageLoadOptions();
        // A placeholder of 0 counts as none, because loadImage applies placeholderRes only when it
        // is non-zero.
        options.placeholderRes = placeholder;
        loadImage(iv, model, 0, options);
    }

    public static void loadImage(ImageView iv, Object model, ImageLoadOptions options) {
        loadImage(iv, model, 0, options);
    }

    /**
     * With radius > 0 the image is center-cropped and its corners rounded by radius pixels.
     * options may be null.
     */
    public static void loadImage(ImageView iv, Object model, int radius, ImageLoadOptions options) {
        if (iv == null || ImageOptions.isActivityDestroyed(iv.getContext())) {
            return;
        }

        // Unlike buildOptions, this adds no transformation unless options or radius supply one.
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        if (options != null) {
            // Zero ids and a null transformation are skipped, so fields left at 0 or null change
            // nothing.
            if (options.placeholderRes != 0) {
                requestOptions = requestOptions.placeholder(options.placeholderRes);
            }
            if (options.errorRes != 0) {
                requestOptions = requestOptions.error(options.errorRes);
            }
            if (options.transformation != null) {
                requestOptions = requestOptions.transform(options.transformation);
            }
        }
        if (radius > 0) {
            // Applied last, this transform call takes the place of any transformation from
            // options. For example, radius 16 center-crops to the view's bounds and then rounds
            // each corner by 16 pixels.
            requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        Glide.with(iv.getContext())
                .load(model)
                .apply(requestOptions)
                .into(iv);
    }

}
