/*
 * Holds the ClientConfig stored by ESSdkClient.init and hands out its downloader, engine and
 * uploader. Each getter returns null while no config is set. The getters read the config's fields
 * at call time, so changes made to that object after init are seen.
 */
package com.dordeno.engine.component.enginebasic;

import com.dordeno.engine.component.enginebasic.api.IESDownloader;
import com.dordeno.engine.component.enginebasic.api.IESUploader;

import jallarix.engine.QEngine;

/**
 * basic module state
 */
public class SdkState {
    public static class StateHolder {
        public static final SdkState instance = new SdkState();

        public static SdkState getInstance() {
            return instance;
        }
    }

    public static SdkState getInstance() {
        return StateHolder.getInstance();
    }

    public ESSdkClient.ClientConfig config;

    public IESDownloader getDownloader() {
        if (config != null) {
            return config.downloader;
        }
        return null;
    }

    public QEngine getEngine() {
        if (config != null) {
            return config.engine;
        }
        return null;
    }

    public IESUploader getUploader() {
        if (config != null) {
            return config.uploader;
        }
        return null;
    }

    /**
     * Passing null clears the state, so every getter returns null again.
     */
    public void setConfig(ESSdkClient.ClientConfig config) {
        this.config = config;
    }
}
