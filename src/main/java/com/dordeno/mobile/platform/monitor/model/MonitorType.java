package com.dordeno.mobile.platform.monitor.model;

/**
 * Which client an HTTP monitor record comes from; reported as its value.
 */
public enum MonitorType {
    Unknown("unknown"),
    MidDownloader("midDownloader");

    private final String value;

    MonitorType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
