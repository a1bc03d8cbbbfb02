/*
 * Language contract: app and community languages are set and read as BCP 47 tags, with a support
 * check for a tag, the current Locale, whether the app needs a language set, and an init call.
 */
package com.lorlavia.mobile.common.service.language;

import android.content.Context;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

import java.util.Locale;

/**
 * 对外提供服务
 */
public interface ILanguageService extends IBaseKeepProguardService{

    /**
     * 判断App是否需要设置语言
     */
    boolean isSettingLanguage(Context context);

    /**
     * 设置app语言bcp47
     */
    boolean setAppLanguage(Context context, String bcp47);

    /**
     * 获取app语言Tag bcp47
     */
    String getAppLangTag(Context context);

    /**
     * 获取App locale
     */
    Locale getCurrentLocale();

    /**
     * 设置社区语言bcp47
     */
    boolean setCommunityLanguage(Context context, String bcp47);

    /**
     * 获取社区语言Tag bcp47
     */
    String getCommunityLanguage(Context context);


    /**
     * 判断是否支持当前语言bcp47
     */
    boolean isSupportLanguage(String bcp47);

    void init();
}
