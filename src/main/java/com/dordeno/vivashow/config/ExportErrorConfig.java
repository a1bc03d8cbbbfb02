/*
 * Maps error code strings to display entries holding a title, description, image and action, so
 * Gson reads the remote JSON object straight into the map. getRemoteValue picks a debug or release
 * key and never returns null, falling back to an empty map. handleErrorConfig then looks up one
 * code.
 */
package com.dordeno.vivashow.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

import app.config3.AppConfig;
import app.json.RemoteConfigManager;

public class ExportErrorConfig extends HashMap<String, ExportErrorConfig.ConfigBean> implements Serializable {

    /**
     * Plain map lookup, so a code with no entry returns null and callers must handle that.
     */
    public ConfigBean handleErrorConfig(String errorCode){
        return get(errorCode);
    }

    public static ExportErrorConfig defaultValue() {
        return new ExportErrorConfig();
    }

    public static ExportErrorConfig getRemoteValue() {
        // 获取远程配置信息
        boolean enableDebuggerConfig = AppConfig.fromNotification || AppConfig.debugEnabled;
        String remoteKey;
        if (enableDebuggerConfig) {
            remoteKey = "debug_export_error_v1_1_3";
        } else {
            remoteKey = "RELEASE_EXPORT_ERROR_V1_1_3";
        }

        ExportErrorConfig jsonObj = RemoteConfigManager.getInstance().
                getObject(remoteKey, ExportErrorConfig.class);
        // An empty map keeps callers working; every lookup on it returns null.
        if(jsonObj == null){
            jsonObj = defaultValue();
        }
        return jsonObj;
    }

    public static int mockErrCode = 0;
    /**
     * Builds three sample entries under fixed keys. Each bean's code field holds 0000 whatever its
     * key is, since lookups go by key alone. The first entry's action is quit and the other two
     * are reselect.
     */
    public static ExportErrorConfig testInstance() {
        ExportErrorConfig config = new ExportErrorConfig();

        ConfigBean configBean1 = new ConfigBean("0000",
                "错了1",
                "Do you know what's wrong with it ?",
                "https://images.example/avatars/sample.webp",
                "quit");

        ConfigBean configBean2 = new ConfigBean("0000",
                "错了2",
                "Do you know what's wrong with it ?",
                "https://images.example/avatars/sample.webp",
                "reselect");

        ConfigBean configBean3 = new ConfigBean("0000",
                "错了3",
                "Do you know what's wrong with it ?",
                "https://images.example/avatars/sample.webp",
                "reselect");

        config.put("10902007", configBean1);
        config.put("10902008", configBean2);
        config.put("11", configBean3);
        return config;
    }

    /**
     * One entry as read from JSON; each field uses its own name as key and is null when the JSON
     * omits it.
     */
    public static final class ConfigBean implements Serializable {
        @SerializedName
                ("code")
        String code;
        @SerializedName
                ("title")
        String title;
        @SerializedName
                ("des")
        String des;
        @SerializedName
                ("image")
        String image;
        @SerializedName
                ("action")
        String action;

        public String getAction() {
            return action;
        }

        public String getCode() {
            return code;
        }

        public String getDes() {
            return des;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Fills every field directly; testInstance uses it to build its samples.
         */
        public ConfigBean(String code, String title, String des, String image, String action) {
            this.code = code;
            this.title = title;
            this.des = des;
            this.image = image;
            this.action = action;
        }
    }
}
