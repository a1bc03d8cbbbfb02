package app.device2;

/**
 * 异步回调接口
 *
 */
public interface DeviceCallback {

    /**
     * 成功时调用
     *
     */
    void onSuccess();

    /**
     * 失败时调用
     */
    void onFailure();

}
