/*
 * Read-only view of a reply: payload, success flag, error code and message.
 */
package com.selterel.garvotia.retrofit.entity.base;

import java.io.Serializable;

public interface DataWrapper<T> extends Serializable {
    T getData();

    int getErrCode();

    String getErrMsg();

    boolean isResult();
}
