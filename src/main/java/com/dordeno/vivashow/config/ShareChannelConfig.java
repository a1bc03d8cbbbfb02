/*
 * Plain data holder filled from JSON by Gson through the @SerializedName keys; it fetches nothing
 * itself. The no-argument constructor runs the field initializers, so an absent localOrders key
 * keeps the fifteen-channel default. A JSON null becomes an empty list in getLocalOrders. Icon and
 * tip fields stay null unless the JSON sets them, and their getters return them unchanged.
 */
package com.dordeno.vivashow.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which share channels a share panel lists, in which order, and an optional icon URL per channel;
 * an empty icon keeps the bundled drawable.
 */
public class ShareChannelConfig {

    /**
     * Wrapped in an ArrayList so the list can be reordered or edited in place, which the
     * fixed-size Arrays.asList view would not allow. It names fifteen keys while fourteen icon
     * fields follow, so not every key has a field of its own.
     */
    @SerializedName("localOrders")
    private List<String> localOrders = new ArrayList<>(Arrays.asList(
            "whatsapp", "facebook", "facebook_reels", "tiktok", "helo", "instagram", "insFeed",
            "instagram_reels", "messenger", "snapchat", "telegram", "sharechat", "youtube", "moj", "josh"));
    @SerializedName("whatsAppIcon")
    private String whatsAppIcon;
    @SerializedName("facebookIcon")
    private String facebookIcon;
    @SerializedName("facebookReelsIcon")
    private String facebookReelsIcon;
    @SerializedName("tikTokIcon")
    private String tikTokIcon;
    @SerializedName("heloIcon")
    private String heloIcon;
    @SerializedName("insIcon")
    private String insIcon;
    @SerializedName("instagramReelsIcon")
    private String instagramReelsIcon;
    @SerializedName("messengerIcon")
    private String messengerIcon;
    @SerializedName("snapchatIcon")
    private String snapchatIcon;
    @SerializedName("telegramIcon")
    private String telegramIcon;
    @SerializedName("sharechatIcon")
    private String sharechatIcon;
    @SerializedName("youtubeIcon")
    private String youtubeIcon;
    @SerializedName("mojIcon")
    private String mojIcon;
    @SerializedName("joshIcon")
    private String joshIcon;
    /** The channel whose item carries the share tip; none when not configured. */
    @SerializedName("showTipItem")
    private String showTipItem;

    /**
     * A null list comes back as a new empty list on each call, so writes to it are lost. Otherwise
     * the stored list itself is returned, and edits to it change this config.
     */
    public List<String> getLocalOrders() {
        return localOrders == null ? new ArrayList<>() : localOrders;
    }

    /**
     * Keeps the reference as given, without copying; null is allowed and reads back as empty.
     */
    public void setLocalOrders(List<String> localOrders) {
        this.localOrders = localOrders;
    }

    public String getShowTipItem() {
        return showTipItem;
    }

    public String getWhatsAppIcon() {
        return whatsAppIcon;
    }

    public String getFacebookIcon() {
        return facebookIcon;
    }

    public String getFacebookReelsIcon() {
        return facebookReelsIcon;
    }

    public String getTikTokIcon() {
        return tikTokIcon;
    }

    public String getHeloIcon() {
        return heloIcon;
    }

    public String getInsIcon() {
        return insIcon;
    }

    public String getInstagramReelsIcon() {
        return instagramReelsIcon;
    }

    public String getMessengerIcon() {
        return messengerIcon;
    }

    public String getSnapchatIcon() {
        return snapchatIcon;
    }

    public String getTelegramIcon() {
        return telegramIcon;
    }

    public String getSharechatIcon() {
        return sharechatIcon;
    }

    public String getYoutubeIcon() {
        return youtubeIcon;
    }

    public String getMojIcon() {
        return mojIcon;
    }

    public String getJoshIcon() {
        return joshIcon;
    }
}
