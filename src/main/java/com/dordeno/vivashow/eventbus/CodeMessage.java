/*
 * Pairs an int code with a message; both fields are public and can be changed after construction.
 */
package com.dordeno.vivashow.eventbus;

public class CodeMessage {

    public int code;
    public String message;

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Leaves message null, so getMessage returns null for instances built here.
     */
    public CodeMessage(int code) {
        this.code = code;
    }
}
