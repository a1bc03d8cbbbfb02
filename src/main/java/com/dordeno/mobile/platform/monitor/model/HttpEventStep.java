package com.dordeno.mobile.platform.monitor.model;

/**
 * How far an HTTP call got when its monitor record was taken. Each step has the client status
 * code a record reports when the call gave none.
 */
public enum HttpEventStep {
    /** The call started and got no further. */
    begin(-1);

    private final int clientStatusCode;

    HttpEventStep(int clientStatusCode) {
        this.clientStatusCode = clientStatusCode;
    }

    public int getClientStatusCode() {
        return clientStatusCode;
    }
}
