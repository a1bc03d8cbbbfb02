package com.dordeno.mobile.core.monitor;

/**
 * Severity of a business monitor event; reported as its value.
 */
public enum LogLevel {
    Info("info"),
    Waring("warning"),
    Error("error");

    private final String value;

    LogLevel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
