/*
 * Callback contract that builds the header for a refresh layout from a context; the context, the
 * layout and the returned header are all declared non-null.
 */
package app.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import app.refresh.api.Header;
import app.refresh.api.RefreshLayout;

/*
 * 下拉刷新头部样式
 */

public interface HeaderCreator {
    @NonNull
    Header createHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
