/*
 * Supplies hashtag text for copying, fetched as JSON from remote config under a debug or release
 * key. It falls back to an empty instance, so callers always get an object. Gson fills the four
 * fields by their own names, and each getter swaps null for a fixed default.
 */
package com.dordeno.vivashow.config;

import androidx.annotation.NonNull;

import java.io.Serializable;

import app.config3.AppConfig;
import app.json.RemoteConfigManager;

public class CopyHashtagConfig  implements Serializable {

    private String copyValue;
    private String  exportCopyValue;
    private String  insFeedCopyValue;
    private String  shareCopyValue;

    public static CopyHashtagConfig defaultValue() {
        return new CopyHashtagConfig();
    }

    @NonNull
    public static CopyHashtagConfig getRemoteValue() {
        // 获取远程配置信息
        String remoteKey;
        // A notification launch or debug mode both select the debug key.
        if (AppConfig.fromNotification || AppConfig.debugEnabled) {
            remoteKey = "debug_copy_hashtag_v_1_2_1";
        } else {
            remoteKey = "RELEASE_COPY_HASHTAG_V_1_2_1";
        }

        CopyHashtagConfig jsonObj = RemoteConfigManager.getInstance().
                getObject(remoteKey, CopyHashtagConfig.class);

        // A missing remote value gives an instance whose getters all return their defaults.
        if (jsonObj == null) {
            jsonObj = defaultValue();
        }
        return jsonObj;
    }

    public String getCopyValue() {
        // Only this getter has a non-empty default; the other three fall back to an empty string.
        return copyValue == null ? "#mAstapp" : copyValue;
    }

    public void setCopyValue(String copyValue) {
        this.copyValue = copyValue;
    }



    public String getExportCopyValue() {
        return exportCopyValue == null ? "" : exportCopyValue;
    }

    public void setExportCopyValue(String exportCopyValue) {
        this.exportCopyValue = exportCopyValue;
    }

    public String getInsFeedCopyValue() {
        return insFeedCopyValue == null ? "" : insFeedCopyValue;
    }

    public void setInsFeedCopyValue(String insFeedCopyValue) {
        this.insFeedCopyValue = insFeedCopyValue;
    }

    public String getShareCopyValue() {
        return shareCopyValue == null ? "" : shareCopyValue;
    }

    public void setShareCopyValue(String shareCopyValue) {
        this.shareCopyValue = shareCopyValue;
    }
}
