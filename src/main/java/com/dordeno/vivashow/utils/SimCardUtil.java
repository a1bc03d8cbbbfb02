/*
 * Finds the user's country as an upper-case ISO code and checks it against fixed country sets.
 * getSimCountryCode prefers a debug preference, then the SIM's country. getCountryCode falls back
 * to the system_country preference and finally to IN. Every is* check repeats the full lookup, and
 * each lookup overwrites the shared static countryCode.
 */
package com.dordeno.vivashow.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

import appcontext.AppContextHolder;
import app.config3.PreferenceHelper;
import app.log.Logger;

public class SimCardUtil {
    public static String countryCode;
    /**
     * Eighteen codes, built by an anonymous HashSet subclass's instance initializer; isArabCountry
     * tests membership against this set.
     */
    public static final HashSet<String> arabCountries = new HashSet<String>() {
        {
            add("SA"); // 沙特
            add("AE"); // 阿联酋
            add("BH"); // 巴林
            add("JO"); // 约旦
            add("KW"); // 科威特
            add("LB"); // 黎巴嫩
            add("OM"); // 阿曼
            add("PS"); // 巴勒斯坦
            add("MA"); // 摩洛哥
            add("EG"); // 埃及
            add("TN"); // 突尼斯
            add("DZ"); // 阿尔及利亚
            add("LY"); // 利比亚
            add("QA"); // 卡塔尔
            add("YE"); // 也门
            add("IQ"); // 伊拉克
            add("SY"); // 叙利亚
            add("IR"); // 伊朗
        }};

    /**
     * Three codes; EG and IQ also appear in arabCountries.
     */
    public static final HashSet<String> mixedCountries = new HashSet<>(
        Arrays.asList("IN", "EG", "IQ")
    );

    /**
     * IN is not in this set, so isIndiaOrSouthAsia checks isIndia separately.
     */
    public static final HashSet<String> southAsiaCountries = new HashSet<String>() {
        {
            add("ID"); // 印度尼西亚
            add("MY"); // 马来西亚
            add("SG"); // 新加坡
            add("PK"); // 巴基斯坦
            add("BD"); // 孟加拉国
            add("NP"); // 尼泊尔
            add("LK"); // 斯里兰卡
        }
    };

    public static String getSimCountryCode(Context context) {
        AppContextHolder.get();
        // A non-empty debug override is returned as stored, skipping the SIM read, the
        // upper-casing and the dotted-I mapping.
        countryCode = PreferenceHelper.getString("sp_key_system_country_sim_debug", "");
        if (!TextUtils.isEmpty(countryCode)) {
            return countryCode;
        }
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getSimCountryIso() != null) {
                countryCode = tm.getSimCountryIso().toUpperCase();
            }
        }
        // Without a context or SIM value, countryCode keeps the preference result; null becomes ""
        // so callers can call isEmpty.
        if (countryCode == null) {
            countryCode = "";
        } else if (countryCode.contains("\u0130")) {// convert \u0130 to I
            countryCode = countryCode.replace("\u0130", "I");
        }
        Logger.debug("SimUtil", "simCountryCode=" + countryCode);
        return countryCode;
    }

    public static String getCountryCode(Context context) {
        String countryCodeTemp = getSimCountryCode(context);
        if (countryCodeTemp.isEmpty()) {
            Context mAppContext = AppContextHolder.appContext;
            // When the SIM path gives "", the system_country preference is read, with IN as the
            // supplied default.
            countryCodeTemp = PreferenceHelper.getString("system_country", "IN");
        }
        // 印度支持
        if (countryCodeTemp.isEmpty()) {
            // As a second fallback, an empty preference result also becomes IN.
            countryCodeTemp = "IN";
        }
        return countryCodeTemp;
    }


    public static boolean isIndia(Context context) {
        String countryCode = getCountryCode(context);
        return "IN".equals(countryCode);
    }


    public static boolean isArabCountry(Context context) {
        String countryCode = getCountryCode(context);
        // The match is exact and case-sensitive, so a lower-case debug override such as "sa"
        // matches nothing.
        return arabCountries.contains(countryCode);
    }


    public static boolean isSouthAsia(Context context) {
        String countryCode = getCountryCode(context);
        return southAsiaCountries.contains(countryCode);
    }

    public static boolean isIndiaOrSouthAsia(Context context) {
        return isIndia(context) || isSouthAsia(context);
    }
}
