/*
 * Looks up module services through ModuleServiceMgr and reads the user's language from
 * preferences. It builds a language_country locale tag and keeps a shared table of compact-number
 * suffixes keyed by thresholds.
 */
package com.dordeno.vivashow.utils;

import android.text.TextUtils;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.tools.IToolsFrameworkService;
import com.selterel.garvotia.module.service.update.IUpdateService;

import java.util.NavigableMap;
import java.util.TreeMap;

import app.config3.PreferenceHelper;
import appcontext.AppContextHolder;

public class LocaleHelper {

    public static IToolsFrameworkService getToolsFrameworkService() {
        return ModuleServiceMgr.getService(IToolsFrameworkService.class);
    }

    public static IUpdateService getUpdateService() {
        return ModuleServiceMgr.getService(IUpdateService.class);
    }

    public static String getSystemLanguage() {
        // The community selection is read first, with "en" as the default. Only an empty stored
        // value falls back to the system language preference.
        String selectLanguage = PreferenceHelper.getPreferences("system_select_community").getString("system_select_community", "en");
        if (TextUtils.isEmpty(selectLanguage)) {
            selectLanguage = PreferenceHelper.getPreferences("system_language").getString("system_language", "en");
        }
        return selectLanguage;
    }

    public static String getLocaleTag() {
        String selectLanguage = PreferenceHelper.getPreferences("system_select_community").getString("system_select_community", "en");
        if (TextUtils.isEmpty(selectLanguage)) {
            selectLanguage = PreferenceHelper.getPreferences("system_language").getString("system_language", "en");
        }
        // The tag is the language plus the country code that SimCardUtil returns for the app
        // context, for example "en" and "US" give "en_US".
        return selectLanguage + "_" + SimCardUtil.getCountryCode(AppContextHolder.getContext());
    }

    /**
     * The keys are powers of 1000, so a caller can use floorEntry(n) to pick the suffix for n. For
     * example, floorEntry(2500000) returns the 1000000 entry, "M+".
     */
    public static final NavigableMap<Long, String> compactSuffixes = new TreeMap<>();

    static {
        compactSuffixes.put(1000L, "k+");
        compactSuffixes.put(1000L * 1000, "M+");
        compactSuffixes.put(1000L * 1000 * 1000, "G+");
        compactSuffixes.put(1000L * 1000 * 1000 * 1000, "T+");
        compactSuffixes.put(1000L * 1000 * 1000 * 1000 * 1000, "P+");
        // The largest key, 10^18, still fits in a long, whose maximum is about 9.22·10^18.
        compactSuffixes.put(1000L * 1000 * 1000 * 1000 * 1000 * 1000, "E+");
    }

}
