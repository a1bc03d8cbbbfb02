/*
 * Base subscriber for DataWrapper streams. Each item goes to onSuccess with its data, or to
 * onFailed with the server's code and message. Stream errors go to handleError, and both
 * completion and error dispose the subscription.
 */
package app.api;

import com.selterel.garvotia.retrofit.entity.base.DataWrapper;

/**
 * 用于统一处理网络请求结果
 */
public abstract class ResultSubscriber<T> extends io.reactivex.subscribers.DisposableSubscriber<DataWrapper<T>> {

    public ResultSubscriber() {
    }

    public ResultSubscriber(int i) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public final void onComplete() {
        if (!isDisposed()) {
            dispose();
        }
    }

    @Override
    public final void onError(Throwable t) {
        handleError(t);
        // handleError runs before disposal, so the subclass handles the error while the
        // subscription is still live.
        if (!isDisposed()) {
            dispose();
        }
    }

    @Override
    public final void onNext(DataWrapper<T> t) {
        if (t.isResult()) {
            onSuccess(t.getData());
        } else {
            onFailed(t.getErrCode(), t.getErrMsg());
        }
    }

    public abstract void onSuccess(T t);

    /**
     * 错误码有服务端返回
     *
     * @param errCode 服务端错误码
     * @param errMsg  服务端错误的提示
     */
    public abstract void onFailed(int errCode, String errMsg);

    /**
     * 错误由OKHttp内部返回 用户可以在这个方法夏弄一的提示用户请求错误
     */
    public abstract void handleError(Throwable t);

}
