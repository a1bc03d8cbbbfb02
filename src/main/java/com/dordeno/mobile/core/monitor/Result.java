package com.dordeno.mobile.core.monitor;

/**
 * Outcome of a business flow in a monitor event; reported as its value.
 */
public enum Result {
    Success("success"),
    Fail("fail"),
    Cancel("cancel");

    private final String value;

    Result(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
