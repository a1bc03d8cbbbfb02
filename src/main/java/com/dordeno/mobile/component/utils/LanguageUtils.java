/*
 * Reads string resources in a chosen locale, and can switch the locale of a given Resources
 * object. getStringInLocale builds a separate context configured for language and country and
 * reads the string from it; getStringInEnglish fixes that locale to en_US.
 */
package com.dordeno.mobile.component.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageUtils {

    public static final String LANGUAGE_EN = "en";
    public static final String COUNTRY_US = "US";
    public static final String EMPTY = "";
    public static final String TAG = "LanguageUtil";

    /**
     * Returns null when the package manager cannot find the named package.
     */
    public static Resources getResourcesForPackage(PackageManager packageManager, String packageName, Locale locale) {
        try {
            return packageManager.getResourcesForApplication(packageName);
        } catch (PackageManager.NameNotFoundException ignore) {
            return null;
        }
    }

    public static String getStringInLocale(Context context, int resId, String language, String country) {
        Configuration configuration = new Configuration();
        Locale locale = new Locale(language, country);
        configuration.setLocale(locale);
        // The configured context is separate, so the app's own resources keep their current
        // locale. The string is read from the separate context only.
        Context localizedContext = context.getApplicationContext().createConfigurationContext(configuration);
        return localizedContext.getString(resId);
    }

    public static String getStringInEnglish(Context context, int resId) {
        return getStringInLocale(context, resId, LANGUAGE_EN, COUNTRY_US);
    }

    public static void setResourcesLocale(Resources resources, Locale locale) {
        // Changes the Resources' current Configuration object in place, then applies it, so every
        // later lookup through this Resources uses the new locale.
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, null);
    }
}
