/*
 * Creator profile whose extendInfo arrives as a JSON string. getExtendInfo parses it with Gson
 * into ExtendInfoBean on first use and caches the result, which holds a platform entry and a
 * self-intro. The PLATFORM_ constants give fixed int codes.
 */
package com.dordeno.vivashow.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

import app.log.Logger;

public class UCreator implements Serializable {

    private String uid;

    private String nickname;

    private String avatarUrl;

    private int gender;

    private String language;

    private String extendInfo;

    /**
     * Cache for the parsed extendInfo; it is not transient, so it is serialized along with the
     * other fields.
     */
    private ExtendInfoBean mExtendInfoBean;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public ExtendInfoBean getExtendInfo() {
        // Parses only while the cache is empty and the string is non-empty. A parse failure logs
        // the input and the message and leaves the cache null, so this call returns null and the
        // next call tries again.
        if (mExtendInfoBean == null && !TextUtils.isEmpty(extendInfo)) {
            try {
                mExtendInfoBean = new Gson().fromJson(extendInfo, ExtendInfoBean.class);
            } catch (Exception e) {
                Logger.f("UCreator", "extendInfo = " + extendInfo);
                Logger.f("UCreator", e.getMessage());
            }

        }
        return mExtendInfoBean;
    }

    public int getGender() {
        return gender;
    }

    public String getLanguage() {
        return language;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public static class ExtendInfoBean implements Serializable {
        PlatformBean platform;
        String selfIntro;

        public PlatformBean getPlatform() {
            return platform;
        }

        public String getSelfIntro() {
            return selfIntro;
        }
    }

    public static class PlatformBean implements Serializable {

        String platformId;

        String platformName;

        int platformType;

        public String getPlatformId() {
            return platformId;
        }

        public String getPlatformName() {
            return platformName;
        }

        public int getPlatformType() {
            return platformType;
        }
    }

    //youtube platform 26
    public static final int PLATFORM_YOUTUBE = 26;

    //facebook platform 28
    public static final int PLATFORM_FACEBOOK = 28;

    //instagram platform 31
    public static final int PLATFORM_INSTAGRAM = 31;

}
