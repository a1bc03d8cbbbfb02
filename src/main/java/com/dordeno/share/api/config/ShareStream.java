package com.dordeno.share.api.config;

import java.io.Serializable;

/**
 * One local file to share and its kind; part of the Serializable ShareParamsConfig.
 */
public class ShareStream implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ShareStreamType type;
    private final String path;

    public ShareStream(ShareStreamType type, String path) {
        this.type = type;
        this.path = path;
    }

    public ShareStreamType getType() {
        return type;
    }

    public String getPath() {
        return path;
    }
}
