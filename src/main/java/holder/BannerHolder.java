package holder;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the page view of one banner item of type T.
 */
public interface BannerHolder<T> {

    View createView(Context context);

    void bindData(Context context, int position, T data);
}
