package com.lorlavia.mobile.common.service;

/**
 * Result of one REST call. onSuccess carries the parsed data; the other callbacks are optional:
 * onError for an error answer (server code and message), onException for a failure on the way,
 * onNoNetWork when no network is up, and onFinish once the call has ended either way.
 */
public abstract class RetrofitCallback<T> {

    public abstract void onSuccess(T data);

    public void onError(int code, String message) {
    }

    public void onException(Throwable e) {
    }

    public void onNoNetWork() {
    }

    public void onFinish() {
    }
}
