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
import com.bumptech.glide.request.RequestOptions;

/**
 * glide加载框架
 */
public class ImageLoader2 {


    /**
     * 控制图片在滑动时的加载请求的暂停与恢复
     */
    public static void updateRequestsForScrollState(RecyclerView recyclerView, int newState) {
        // Only settling calls pauseRequests. Dragging and idle both call resumeRequests, and any
        // other state does nothing.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            ImageLoader2.resumeRequests(recyclerView.getContext()); //正在拖拽
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            ImageLoader2.resumeRequests(recyclerView.getContext()); //停止滚动
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            ImageLoader2.pauseRequests(recyclerView.getContext());  //惯性滚动
        }
    }

    public static void pauseRequests(Context context) {
        Glide.with(context).R();
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).T();
    }

    public static void clearMemory(Context context) {
        Glide.get(context).c();
    }

    public static void loadDrawable(@DrawableRes @RawRes int icon, ImageView iv) {
        // Skips a null view or a finishing or destroyed Activity. Any non-Activity context always
        // loads.
        if (iv == null || ImageOptions.isActivityDestroyed(iv.getContext())) {
            return;
        }

        RequestOptions options = ImageOptions.buildOptions(null, TransformType.NO_TRANSFORM, null);
        Glide.with(iv.getContext())
                .o(icon).apply(ImageOptions.buildOptions(options, TransformType.NO_TRANSFORM, null))
                .q1(iv);
    }

    /**
     * A null transformation maps through createTransformation's default branch.
     */
    public static void loadDrawableTransformed(int icon, ImageView iv, Transformation transformation) {
        if (iv == null || ImageOptions.isActivityDestroyed(iv.getContext())) {
            return;
        }

        RequestOptions options = ImageOptions.buildOptions(null, TransformType.CUSTOM_TRANSFORM, transformation);
        Glide.with(iv.getContext())
                .o(icon)
                .apply(options)
                .q1(iv);
    }

    /**
     * 加载占位图
     */
    public static void loadUrlPlaceholder(int placeholder, String url, ImageView iv) {
        if (iv == null || ImageOptions.isActivityDestroyed(iv.getContext())) {
            return;
        }

        // Built directly rather than through buildOptions, so no transformation is set here.
        RequestOptions options = new RequestOptions(0)
                .diskCacheStrategy(DiskCacheStrategy.d)
                .placeholder(placeholder);

        Glide.with(iv.getContext())
                .load(url)
                .apply(options)
                .q1(iv);
    }

    /**
     * 加载占位图 且允许图片转换
     */
    public static void loadUrlTransformedPlaceholder(int placeholder, String url, ImageView iv, Transformation transformation) {
        if (iv == null || ImageOptions.isActivityDestroyed(iv.getContext())) {
            return;
        }

        // The placeholder is applied after buildOptions, on top of its transformation and cache
        // settings.
        RequestOptions options = ImageOptions.buildOptions(null, TransformType.CUSTOM_TRANSFORM, transformation)
                .placeholder(placeholder);

        Glide.with(iv.getContext())
                .load(url)
                .apply(options)
                .q1(iv);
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
                .h(model)
                .apply(options)
                .q1(iv);
    }


    public static void loadUrl(String url, ImageView iv) {
        if (iv == null || ImageOptions.isActivityDestroyed(iv.getContext())) {
            return;
        }

        RequestOptions options = ImageOptions.buildOptions(null, TransformType.NO_TRANSFORM, null);
        Glide.with(iv.getContext())
                .load(url).apply(ImageOptions.buildOptions(options, TransformType.NO_TRANSFORM, null))
                .q1(iv);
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
                .q1(iv);
    }

}
