/*
 * Listener that receives a refresh layout with its previous and new RefreshState taken from the
 * SmartRefreshLayout constants, and all three arguments are non-null.
 */
package app.refresh;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.refresh.api.RefreshLayout;

/**
 * 状态回调
 */

public interface StateChangeListener {
    /**
     * RestrictTo limits calls to the library, its group and subclasses, and lint flags calls from
     * anywhere else.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
