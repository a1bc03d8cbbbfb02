/*
 * Generic Serializable envelope that pairs a payload of type T with a success flag, an int error
 * code, an error message and a raw JSON string. All five start unset (null, false or 0) until
 * their setters run.
 */
package com.dordeno.vivashow.entity.base;

import java.io.Serializable;

public class BaseDataWrapper<T> implements Serializable {

    private T data;
    private boolean result;
    private int errCode;
    private String errMessage;
    private String json;

    public T getData() {
        return data;
    }

    public int getErrCode() {
        return errCode;
    }

    /**
     * The accessor pair is named ErrMsg while the field is errMessage, so tools that map by
     * property name see errMsg.
     */
    public String getErrMsg() {
        return errMessage;
    }

    public String getJson() {
        return json;
    }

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

    public void setJson(String json) {
        this.json = json;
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
                ", json='" + json + '\'' +
                '}';
    }
}
