/*
 * Mutable DataWrapper that holds a reply's payload, success flag, error code and error message.
 * Setters fill it and the interface getters read it back, while toString prints all four fields.
 */
package com.selterel.garvotia.retrofit.entity.base;

import java.io.Serializable;

public class BaseDataWrapper<T> implements DataWrapper<T>, Serializable {

    private T data;
    /**
     * Defaults to false, so a wrapper whose result was never set reads as unsuccessful.
     */
    private boolean result;
    private int errCode;
    private String errMessage;

    @Override
    public T getData() {
        return data;
    }

    @Override
    public int getErrCode() {
        return errCode;
    }

    @Override
    public String getErrMsg() {
        return errMessage;
    }

    @Override
    public boolean isResult() {
        return result;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMessage) {
        this.errMessage = errMessage;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "BaseDataWrapper{" +
                "data=" + data +
                ", result=" + result +
                ", errCode=" + errCode +
                ", errMessage='" + errMessage + '\'' +
                '}';
    }
}
