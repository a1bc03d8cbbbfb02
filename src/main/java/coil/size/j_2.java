/*
 * Two factories build an f_2 view size resolver for a view. b takes the flag directly, while a
 * goes through c, whose mask path sets the flag to true.
 */
package coil.size;

import android.view.View;

import annotation.EventName;
import annotation.MethodName;

import org.jetbrains.annotations.NotNull;

public final class j_2 {
    @MethodName(name = "create")
    @EventName
    @NotNull
    public static final <T extends View> ViewSizeResolver<T> a(@NotNull T view) {
        // Mask 2 forces flag to true, so the false passed here is ignored.
        return c(view, false, 2, null);
    }

    @MethodName(name = "create")
    @EventName
    @NotNull
    public static final <T extends View> ViewSizeResolver<T> b(@NotNull T view, boolean flag) {
        return new f_2<>(view, flag);
    }

    // bit 2 of mask marks flag as omitted, which then defaults to true
    public static ViewSizeResolver c(View view, boolean flag, int mask, Object unused) {
        if ((mask & 2) != 0) {
            flag = true;
        }
        return new f_2<>(view, flag);
    }
}
