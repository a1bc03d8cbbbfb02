package com.dordeno.engine.component.template.model;

/**
 * Where an installed template came from: the app's bundled assets (DEV), its local store (Local) or
 * a scan of external storage (SDCard). value() is what XytInfo.fromType stores.
 */
public enum FromType {
    Local(0),
    SDCard(1),
    DEV(2);

    private final int value;

    FromType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
