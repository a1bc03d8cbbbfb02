/*
 * Single-method callback for a refresh event that receives the non-null refresh layout concerned.
 */
package app.refresh;

import androidx.annotation.NonNull;

import app.refresh.api.RefreshLayout;

/**
 * 下拉刷新
 */

public interface RefreshCallback {
    void onRefresh(@NonNull RefreshLayout layout);
}
