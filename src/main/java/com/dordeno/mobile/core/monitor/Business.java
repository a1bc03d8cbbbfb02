package com.dordeno.mobile.core.monitor;

/**
 * Which business flow a monitor event reports on; reported as its value.
 */
public enum Business {
    UserLogin("userLogin"),
    IAP("iap"),
    Export("export"),
    Upload("upload");

    private final String value;

    Business(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
