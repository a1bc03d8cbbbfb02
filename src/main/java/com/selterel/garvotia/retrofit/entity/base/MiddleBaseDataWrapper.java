package com.selterel.garvotia.retrofit.entity.base;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Platform (HttpCore) response with a payload under "data": success, code and message come from
 * BaseResponse, so BaseApi handles it like any other DataWrapper.
 */
public class MiddleBaseDataWrapper<T> extends BaseResponse implements DataWrapper<T> {

    public T data;

    public boolean isSuccess() {
        return success;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public int getErrCode() {
        return code;
    }

    @Override
    public String getErrMsg() {
        return message;
    }

    @Override
    public boolean isResult() {
        return success;
    }
}
