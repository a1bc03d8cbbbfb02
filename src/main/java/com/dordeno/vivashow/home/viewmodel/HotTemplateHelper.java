/*
 * A singleton that lazily loads a TemplateOrderConfig from RemoteConfigManager, caches it in the
 * config field, and answers top-N and hot-group queries from it. Each public method calls
 * initConfig before it reads config; the group-code methods first return early on an empty code.
 * With no config, N1 and N2 are zero, placement is PlaceConfig.defaultValue, and both boolean
 * checks are false.
 */
package com.dordeno.vivashow.home.viewmodel;

import android.text.TextUtils;

import app.config3.AppConfig;
import app.json.RemoteConfigManager;
import com.dordeno.vivashow.config.TemplateOrderConfig;

public enum HotTemplateHelper {
    INSTANCE;

    TemplateOrderConfig config;

    /**
     * The remote lookup is retried on every call while config stays null, so a value that arrives
     * later is still picked up.
     */
    private void initConfig() {
        if (null == config) {
            // fromNotification also selects the debug key, but only debugEnabled enables the
            // test-value fallback below.
            String key = AppConfig.fromNotification || AppConfig.debugEnabled ?
                    "debug_template_topn_v_4_2_0" :
                    "RELEASE_TEMPLATE_TOPN_V_4_2_0";

            config = RemoteConfigManager.getInstance().getObject(key, TemplateOrderConfig.class);
        }

        // 调试模式下取不到配置时，使用测试值兜底
        if (config == null && AppConfig.debugEnabled) {
            config = TemplateOrderConfig.testValue();
        }
    }

    public int getN1() {
        initConfig();
        if (config == null) {
            return 0;
        }
        return config.getN1();
    }

    public int getN2() {
        initConfig();
        if (config == null) {
            return 0;
        }
        return config.getN2();
    }

    public TemplateOrderConfig.PlaceConfig getTopNConfig(String groupCode) {
        if (TextUtils.isEmpty(groupCode)) {
            return TemplateOrderConfig.PlaceConfig.defaultValue();
        }

        initConfig();
        if (config == null) {
            return TemplateOrderConfig.PlaceConfig.defaultValue();
        }

        TemplateOrderConfig.PlaceConfig placeConfig = config.getHotTemplates().get(groupCode);
        if (placeConfig == null) {
            placeConfig = TemplateOrderConfig.PlaceConfig.defaultValue();
        }

        return placeConfig;
    }

    public boolean isHotGroup(String groupCode) {
        if (TextUtils.isEmpty(groupCode)) {
            return false;
        }

        initConfig();
        if (config == null) {
            return false;
        }
        // isOpen gates only isHotGroup; getTopNConfig still reads hotTemplates when the config is
        // not open.
        if (!config.isOpen()) {
            return false;
        }
        return config.getHotTemplates().containsKey(groupCode);
    }

    public boolean isOpenNewUserPlanC() {
        initConfig();
        return config != null && config.isOpenNewUserPlanC();
    }
}
