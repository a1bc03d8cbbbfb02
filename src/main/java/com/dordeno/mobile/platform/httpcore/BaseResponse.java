package com.dordeno.mobile.platform.httpcore;

/**
 * Common part of every platform (HttpCore) response: {"success":true,"code":200,"message":"..."}.
 * Subclasses add their payload fields.
 */
public class BaseResponse {
    public boolean success;
    public int code;
    public String message;

    @Override
    public String toString() {
        return "BaseResponse{success=" + success + ", code=" + code + ", message='" + message + "'}";
    }
}
