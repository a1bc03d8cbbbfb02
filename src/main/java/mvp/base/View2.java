package mvp.base;

/**
 * MVP协议中的View层接口
 */
public interface View2 {
}
