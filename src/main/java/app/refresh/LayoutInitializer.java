/*
 * Hook that gets a context and a refresh layout so an implementation can configure the layout;
 * both arguments are non-null.
 */
package app.refresh;

import android.content.Context;

import androidx.annotation.NonNull;

import app.refresh.api.RefreshLayout;

/**
 * 下拉刷新初始化
 */

public interface LayoutInitializer {
    void initialize(@NonNull Context context, @NonNull RefreshLayout layout);
}
