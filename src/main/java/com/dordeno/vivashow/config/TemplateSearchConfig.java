/*
 * Reads the template search settings as an object from RemoteConfigManager. If nothing comes back,
 * it falls back to an instance with the built-in recommendGroup and topN 10.
 */
package com.dordeno.vivashow.config;

import app.config3.AppConfig;
import app.json.RemoteConfigManager;

import java.io.Serializable;

public class TemplateSearchConfig implements Serializable {

    private String recommendGroup = "2020090217202271659";
    private int topN = 10;

    private static TemplateSearchConfig defaultValue() {
        return new TemplateSearchConfig();
    }

    public static TemplateSearchConfig getRemoteValue() {
        // The release key is used only when both AppConfig.fromNotification and
        // AppConfig.debugEnabled are false. Either flag selects the debug key.
        TemplateSearchConfig config = RemoteConfigManager.getInstance().getObject(
                !AppConfig.fromNotification && !AppConfig.debugEnabled ? "RELEASE_TEMPLATE_SEARCH_V_4_3_5" : "debug_template_search_v_4_3_5",
                TemplateSearchConfig.class);

        return config != null ? config : defaultValue();
    }

    public String getRecommendGroup() {
        return recommendGroup;
    }

    public int getTopN() {
        return topN;
    }
}
