/*
 * Single-method callback that receives the non-null refresh layout once it reports initialization.
 */
package app.refresh;

import androidx.annotation.NonNull;

import app.refresh.api.RefreshLayout;

/**
 * 初始化
 */

public interface InitializedListener {
    void onInitialized(@NonNull RefreshLayout layout);
}
