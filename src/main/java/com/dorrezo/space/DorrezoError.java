package com.dorrezo.space;

import androidx.annotation.Keep;

/**
 * Why an offerwall call failed: a numeric code (1xx init, 3xx interactive, 4xx offerwall,
 * 5xx rewards, 6xx user center) and a message.
 */
@Keep
public class DorrezoError {
    private final int code;
    private final String msg;

    public DorrezoError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "DorrezoError{code=" + code + ", msg='" + msg + "'}";
    }
}
