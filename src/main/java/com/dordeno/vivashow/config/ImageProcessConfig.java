package com.dordeno.vivashow.config;

import android.text.TextUtils;

import java.io.Serializable;

import app.config3.AppConfig;
import app.json.RemoteConfigManager;

/**
 * Remote image settings: the device year class at or below which animations stop (static images
 * instead), and the processing parameters appended to template image URLs.
 */
public class ImageProcessConfig implements Serializable {
    private int stopAnimYearClass = -1;
    private String processParam = "";

    public int getStopAnimYearClass() {
        return stopAnimYearClass;
    }

    public static ImageProcessConfig getRemoteConfig() {
        String remoteKey = AppConfig.fromNotification || AppConfig.debugEnabled
                ? "debug_image_process_config" : "RELEASE_IMAGE_PROCESS_CONFIG";
        ImageProcessConfig config = RemoteConfigManager.getInstance().getObject(remoteKey, ImageProcessConfig.class);
        return config != null ? config : new ImageProcessConfig();
    }

    /** url with the configured processing parameters appended; unchanged when there are none. */
    public static String processImageUrl(String url) {
        String param = getRemoteConfig().processParam;
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(param)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + param;
    }
}
