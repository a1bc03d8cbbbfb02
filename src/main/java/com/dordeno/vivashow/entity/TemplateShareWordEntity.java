/*
 * Maps each sharing platform to a share text, falling back to the common other text when that
 * platform's own text is null or empty. If other is also empty, the getter returns other as it is,
 * which may be null.
 */
package com.dordeno.vivashow.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class TemplateShareWordEntity implements Serializable {
    /**
     * One text per platform; an empty string counts as missing, the same as null, because each
     * platform getter uses TextUtils.isEmpty.
     */
    private String whatsapp;
    private String tiktok;
    private String facebook;
    private String helo;
    private String ins;
    private String insFeed;
    private String messenger;
    private String snapchat;
    private String telegram;
    private String youtube;
    private String other;

    private String sharechat;
    private String josh;
    private String moj;

    /**
     * Example: facebook "" and other "Try this" gives "Try this", while facebook "Hi" gives "Hi".
     */
    public String getFacebookShareText() {
        return TextUtils.isEmpty(facebook) ? other : facebook;
    }

    public String getHeloShareText() {
        return TextUtils.isEmpty(helo) ? other : helo;
    }

    /**
     * Reads insFeed, whereas getInsShareText reads ins.
     */
    public String getInsNewShareText() {
        return TextUtils.isEmpty(insFeed) ? other : insFeed;
    }

    public String getInsShareText() {
        return TextUtils.isEmpty(ins) ? other : ins;
    }

    public String getMessengerText() {
        return TextUtils.isEmpty(messenger) ? other : messenger;
    }

    /**
     * The raw fallback text with no substitution, so null stays null.
     */
    public String getOther() {
        return other;
    }

    public String getSnapchatText() {
        return TextUtils.isEmpty(snapchat) ? other : snapchat;
    }

    public String getTelegramText() {
        return TextUtils.isEmpty(telegram) ? other : telegram;
    }

    public String getTiktokShareText() {
        return TextUtils.isEmpty(tiktok) ? other : tiktok;
    }

    public String getWhatsappShareText() {
        return TextUtils.isEmpty(whatsapp) ? other : whatsapp;
    }

    public String getYoutubeText() {
        return TextUtils.isEmpty(youtube) ? other : youtube;
    }

    public String getSharechatText() {
        return TextUtils.isEmpty(sharechat) ? other : sharechat;
    }
    public String getJoshText() {
        return TextUtils.isEmpty(josh) ? other : josh;
    }

    public String getMojText() {
        return TextUtils.isEmpty(moj) ? other : moj;
    }

    /**
     * Prints the stored fields as they are, not the fallback results of the getters.
     */
    @Override
    public String toString() {
        return "TemplateShareWordEntity{" +
                "whatsapp='" + whatsapp + '\'' +
                ", tiktok='" + tiktok + '\'' +
                ", facebook='" + facebook + '\'' +
                ", helo='" + helo + '\'' +
                ", ins='" + ins + '\'' +
                ", insFeed='" + insFeed + '\'' +
                ", messenger='" + messenger + '\'' +
                ", snapchat='" + snapchat + '\'' +
                ", telegram='" + telegram + '\'' +
                ", shareChat='" + sharechat + '\'' +
                ", youtube='" + youtube + '\'' +
                ", other='" + other + '\'' +
                '}';
    }
}
