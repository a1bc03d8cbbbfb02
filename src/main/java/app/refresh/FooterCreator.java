/*
 * Callback contract that builds the footer for a refresh layout from a context; the context, the
 * layout and the returned footer are all declared non-null.
 */
package app.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import app.refresh.api.Footer;
import app.refresh.api.RefreshLayout;

/*
 * 上拉刷新底部样式
 */

public interface FooterCreator {
    @NonNull
    Footer createFooter(@NonNull Context context, @NonNull RefreshLayout layout);
}
