/*
 * Supplies a View on request; getView is marked nullable, so callers must handle null.
 */
package ui2;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface ViewProvider {

    @Nullable
    View getView();

}
