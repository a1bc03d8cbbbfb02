/*
 * Sets up language when the module is created: onCreate runs initLanguageSettings once per
 * instance. On a first run, meaning no system_language is stored yet, that method saves the
 * system's first locale language and country and reports them with the SIM country as an event,
 * but only if the user-behaviour service exists. It then applies the saved app language and passes
 * the current language and community tags to NetRemoteConfig.
 */
package com.dordeno.vivashow.setting;

import android.content.res.Resources;
import android.text.TextUtils;

import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import app.config3.PreferenceHelper;

import app.log.Logger;

import com.dordeno.vivashow.router.AdvanceRouterMapXML;
import com.dordeno.vivashow.utils.SimCardUtil;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;

import java.util.HashMap;
import java.util.Locale;

import language.LanguageManager;

import network.NetRemoteConfig;

import appcontext.AppContextHolder;

public class RouterMapSetting extends AdvanceRouterMapXML {
    public static final String TAG = "RouterMapSetting";

    public boolean initialized = false; // 防止重复初始化的标志

    @Override
    public void onCreate() {
        if (initialized) {
            return;
        }
        Logger.log(TAG, "init RouterMapSetting");
        // The flag is set before initialization runs, so a later onCreate will not retry even if
        // initLanguageSettings fails.
        initialized = true;

        initLanguageSettings();
    }

    public final void initLanguageSettings() {
        // Resources.getSystem gives the device configuration, not a locale overridden inside the
        // app.
        LocaleListCompat localLocales = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
        Locale localLocale = localLocales.get(0);

        // 获取当前语言设置
        String lang = localLocale.getLanguage();
        String language = PreferenceHelper.storeFor("system_language").getString("system_language", null);

        // Only when nothing is stored yet. If the user-behaviour service is absent, nothing is
        // saved, so the same check repeats on the next run.
        if (TextUtils.isEmpty(language)) {
            String country = localLocale.getCountry();
            if (UserBehaviorServiceHolder.getUserBehaviorService() != null) {
                AppContextHolder.getContext();
                PreferenceHelper.storeFor("system_language")
                        .putString("system_language", lang);

                PreferenceHelper.storeFor("system_country")
                        .putString("system_country", country);
                final HashMap<String, String> involveParams = new HashMap<>(3);
                involveParams.put("lang", lang);
                involveParams.put("country", country);
                involveParams.put("simCountry", SimCardUtil.getSimCountryCode(AppContextHolder.context));
                UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(AppContextHolder.context, "EVENT_DEVICE_CONTRY_V1_2_0", involveParams);
            }
        }

        // 应用语言设置
        LanguageManager.applySavedLanguage(AppContextHolder.getContext());
        // Runs after applySavedLanguage, so the network config gets the tags that were just
        // applied.
        NetRemoteConfig.getInstance().setLanguage(LanguageManager.getLanTag(AppContextHolder.context));
        NetRemoteConfig.getInstance().setCommunity(LanguageManager.getCommunityTag(AppContextHolder.context));
    }
}
