package com.dordeno.engine.component.vvc.vvcsdk;

import android.content.Context;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCComposite;

import app.media3.MediaEnv;

import jallarix.engine.QEngine;

/**
 * Entry point of the VVC SDK. The app calls init once at engine start (EditorServiceImpl) with
 * its composite hook and crop level; the SDK classes then read the shared engine and those
 * settings from here.
 */
public class XySDKClient {

    /**
     * Seg mask filter the SDK puts on a source when the seg mask is switched on; it lives in the
     * engine's asset folder like the other bundled templates.
     */
    public static final String DEFAULT_SEG_MASK_FILTER_PATH = "assets_android://jallarix/ini/seg_mask_filter.xyt";

    private static volatile XySDKClient instance;

    private IVVCComposite compositeListener;
    /**
     * A negative level turns smart crop off.
     */
    private int cropLevel = -1;

    public static XySDKClient getInstance() {
        if (instance == null) {
            synchronized (XySDKClient.class) {
                if (instance == null) {
                    instance = new XySDKClient();
                }
            }
        }
        return instance;
    }

    public void init(Context context, SdkConfig config) {
        if (config != null) {
            this.compositeListener = config.composite;
            this.cropLevel = config.cropLevel;
        }
    }

    /**
     * The app's one engine, created lazily by the engine holder; null when it could not be
     * created (for example without its licence).
     */
    public QEngine getVEEngine() {
        return MediaEnv.getInstance().getConfig().getEngine();
    }

    public int getCropLevel() {
        return cropLevel;
    }

    public IVVCComposite getCompositeListener() {
        return compositeListener;
    }

    public String getDefaultSegMaskFilterPath() {
        return DEFAULT_SEG_MASK_FILTER_PATH;
    }

    /**
     * Settings passed to init.
     */
    public static class SdkConfig {
        public IVVCComposite composite;
        public int cropLevel = -1;
    }
}
