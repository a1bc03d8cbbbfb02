/*
 * Holds A and B switches, their texts, a template group id and a count limit, fetched from remote
 * config by getRemoteValue.
 */
package com.dordeno.vivashow.config;

import java.io.Serializable;

import app.config3.AppConfig;
import app.json.RemoteConfigManager;

/**
 * <pre>
 *     配置类
 * </pre>
 */

public class CreateUserToTemplateConfig  implements Serializable {

    /**
     * Field defaults leave both switches closed; defaultValue instead opens both and sets a group
     * id.
     */
    private String openA = "close";
    private String openB = "close";
    private String textA = "A case 的文字描述";
    private String textB = "B case 的文字描述";

    private String templateGroupId = "";

    /**
     * defaultValue writes 20 again, so both paths agree on this limit.
     */
    private int maxTimes = 20;


    public static CreateUserToTemplateConfig defaultValue() {
        CreateUserToTemplateConfig value = new CreateUserToTemplateConfig();
        value.openA = "open";
        value.openB = "open";

        value.templateGroupId = "202001081932211507";
        value.maxTimes = 20;

        return value;
    }

    public static CreateUserToTemplateConfig getRemoteValue() {
        // 获取远程配置信息
        String remoteKey;
        if (AppConfig.fromNotification || AppConfig.debugEnabled) {
            remoteKey = "debug_creator_to_template_v_4_2_1";
        } else {
            remoteKey = "RELEASE_CREATOR_TO_TEMPLATE_V_4_2_1";
        }
        CreateUserToTemplateConfig jsonObj = RemoteConfigManager.getInstance().
                getObject(remoteKey, CreateUserToTemplateConfig.class);

        // The built-in default is used only in debug or notification mode; in release a missing
        // remote value makes this method return null, so callers must check for it.
        if ((AppConfig.fromNotification || AppConfig.debugEnabled) && jsonObj == null) {
            jsonObj = defaultValue();
        }
        return jsonObj;
    }

    public boolean isOpenA() {
        // Case-insensitive, so open and OPEN both count; null or close give false.
        return "OPEN".equalsIgnoreCase(openA);
    }

    public boolean isOpenB() {
        return "OPEN".equalsIgnoreCase(openB);
    }

    public String getTextA() {
        return textA;
    }

    public String getTextB() {
        return textB;
    }


    public String getTemplateGroupId() {
        return templateGroupId;
    }

    public int getMaxTimes() {
        return maxTimes;
    }
}
