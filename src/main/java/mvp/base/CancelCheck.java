/*
 * Lets callers check for cancellation; by default nothing is ever cancelled.
 */
package mvp.base;

/**
 * 取消检测接口
 */
public interface CancelCheck {

    /** 检测当前操作是否已取消 */
    default boolean isCancelled() {
        return false;
    }

}
