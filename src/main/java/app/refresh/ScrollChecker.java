package app.refresh;

import android.view.View;

/**
 * 判断 View 能否继续滚动
 */
public interface ScrollChecker {
    /**
     * 判断一个View 是否可以向上滚动
     * @param view 要判断的View
     * @return 是否可以向上滚动
     */
    boolean canScrollUp(View view);

    /**
     * 判断一个View 是否可以向下滚动
     * @param view 要判断的View
     * @return 是否可以向下滚动
     */
    boolean canScrollDown( View view);
}
