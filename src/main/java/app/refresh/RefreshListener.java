package app.refresh;

import app.refresh.api.Footer;
import app.refresh.api.Header;

/*
 * 刷新事件接口
 */

public interface RefreshListener extends RefreshEventListener, StateChangeListener {
    /**
     * 底部刷新动作开始
     */
    void onFooterStarted(Footer btmFooter, boolean pullUpCanBeTriggered);

    /**
     * 顶部刷新中的动作
     */
    void onHeaderMoving(Header refreshHeader, int headerHeight, int maxDragHeight);

    /**
     * 底部刷新中的动作
     */
    void onFooterMoving(Footer btmFooter, int footerHeight, int maxDragHeight);

    /**
     * 顶部刷新高度改变事件
     */
    void onHeaderMoved(Header refreshHeader, int off, int headerHeight);

    /**
     * 底部刷新高度改变事件
     */
    void onFooterMoved(Footer btmFooter, int off, int footerHeight);

    /**
     * 顶部刷新松手的动作
     */
    void onHeaderReleased(Header refreshHeader, boolean pullDownCanBeTriggered, float dragRate, int headerHeight, int maxDragHeight, int offsetHeight);

    /**
     * 底部刷新松手的动作
     */
    void onFooterReleased(Footer btmFooter, boolean pullUpCanBeTriggered, float dragRate, int footerHeight, int maxDragHeight, int offsetHeight);

    /**
     * 顶部刷新动作结束
     */
    void onHeaderFinished(Header refreshHeader, boolean success);
}
