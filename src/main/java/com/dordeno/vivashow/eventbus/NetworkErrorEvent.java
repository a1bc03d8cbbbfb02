/*
 * Serializable event that records a URL, an error code and an error message, created through
 * newInstance. It defines value equality over all three fields, with a matching hashCode.
 */
package com.dordeno.vivashow.eventbus;

import java.io.Serializable;

public class NetworkErrorEvent implements Serializable {

    /** 请求失败的url */
    String url;

    int errorCode;

    String errorMessage;

    private NetworkErrorEvent(String url, int errorCode, String msg) {
        this.url = url;
        this.errorCode = errorCode;
        this.errorMessage = msg;
    }

    public static NetworkErrorEvent newInstance(String url, int errorCode, String msg) {
        return new NetworkErrorEvent(url, errorCode, msg);
    }

    public String getUrl() {
        return url;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "NetworkErrorEvent{" +
                "url='" + url + '\'' +
                ", errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }

    /**
     * The getClass comparison makes an instance of a subclass never equal to a plain
     * NetworkErrorEvent, even when all three fields match. Null url or errorMessage values compare
     * equal to each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NetworkErrorEvent that = (NetworkErrorEvent) o;

        if (errorCode != that.errorCode) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;
        return errorMessage != null ? errorMessage.equals(that.errorMessage) : that.errorMessage == null;

    }

    /**
     * Folds the fields in order with multiplier 31, using 0 for null. For example, a null url,
     * code 404 and a null message give 0, then 31*0+404=404, then 31*404+0=12524.
     */
    @Override
    public int hashCode() {
        // The setters change fields used here, so an instance changed after it is placed in a
        // hash-based collection is no longer found under its new hash.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + errorCode;
        result = 31 * result + (errorMessage != null ? errorMessage.hashCode() : 0);
        return result;
    }
}
