/*
 * Provides app and community language settings as a service registered under the RouterMapSetting
 * branch, forwarding each call to LanguageManager. It holds no state, so init and onRelease have
 * nothing to do.
 */
package com.dordeno.vivashow.setting;

import android.content.Context;
import android.text.TextUtils;

import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.common.service.language.ILanguageService;

import java.util.Locale;

import language.LanguageManager;
import tree.Branch;
import tree.Leaf;

@Leaf(branch = @Branch(name = "com.dordeno.vivashow.setting.RouterMapSetting"),
        leafType = LeafType.SERVICE)
public class LanguageServiceImpl implements ILanguageService {

    @Override
    public boolean setAppLanguage(Context context, String tag) {
        return LanguageManager.updateLanTag(context, tag);
    }

    @Override
    public boolean isSettingLanguage(Context context) {
        return LanguageManager.hasLanTag(context);
    }

    @Override
    public boolean isSupportLanguage(String tag) {
        // Empty or null tags are rejected here, before LanguageManager ever sees them.
        return !TextUtils.isEmpty(tag) && LanguageManager.isSupportedTag(tag);
    }

    @Override
    public String getAppLangTag(Context context) {
        return LanguageManager.getLanTag(context);
    }

    @Override
    public Locale getCurrentLocale() {
        return LanguageManager.getLocale();
    }

    @Override
    public String getCommunityLanguage(Context context) {
        return LanguageManager.getCommunityTag(context);
    }

    @Override
    public boolean setCommunityLanguage(Context context, String tag) {
        return LanguageManager.setCommunityTag(context, tag);
    }

    @Override
    public void init() {

    }

    @Override
    public void onRelease() {

    }
}
