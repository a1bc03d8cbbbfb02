package app.refresh;

/**
 * 滚动状态监听
 */

public interface ScrollStateListener {
    /**
     * 滚动状态回调
     * @param isCanScrollUp  向上是否能够滚动
     * @param isCanScrollDown 向下是否能够滚动
     */
    void onScrollChanged(boolean isCanScrollUp, boolean isCanScrollDown);
}
