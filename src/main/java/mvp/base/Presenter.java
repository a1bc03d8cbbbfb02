package mvp.base;

/**
 * MVP协议中的Presenter层接口
 */
public interface Presenter<V extends View2> {

    /** 将View绑定到Presenter中 */
    void attachView(V view);

    /** 取消Presenter和View之间的引用关系 */
    void detachView();

}
