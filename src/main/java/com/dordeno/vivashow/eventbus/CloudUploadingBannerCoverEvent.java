/*
 * Immutable event that carries a single visibility flag, fixed at construction and read through
 * getVisible.
 */
package com.dordeno.vivashow.eventbus;

import java.io.Serializable;

public final class CloudUploadingBannerCoverEvent implements Serializable {

    private final boolean visible;

    public CloudUploadingBannerCoverEvent(boolean visible) {
        this.visible = visible;
    }

    public final boolean getVisible() {
        return this.visible;
    }
}
