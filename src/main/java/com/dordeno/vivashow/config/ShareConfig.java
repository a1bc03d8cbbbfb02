/*
 * Share settings that Gson fills from JSON keys matching the field names. The field initializers
 * are the defaults when a key is absent: sharing open, magic and game closed, plus a fixed text
 * and link. Each switch string counts as on only when it equals "open" exactly.
 */
package com.dordeno.vivashow.config;

import com.google.gson.annotations.SerializedName;

public class ShareConfig
{
    @SerializedName("shareSwitch")
    public String shareSwitch = "open";
    @SerializedName("magicSwitch")
    public String magicSwitch = "close";
    @SerializedName("gameSwitch")
    public String gameSwitch = "close";
    @SerializedName("shareText")
    public String shareText = "Download mAst lite app and make Cool status videos.";
    @SerializedName("shareUrl")
    public String shareUrl = "https://share.example/api/rest/report/mastlite/penetrate?referrer=mediaSource%3Dshare%26campaign%3Dhome_share%26adset%3Dhome_share";


    /**
     * Returns a new instance on each call, so changing one does not affect another.
     */
    public static ShareConfig defaultValue() {
        return new ShareConfig();
    }

    public String getShareSwitch() {
        return shareSwitch;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isGameSwitchOpen() {
        // Case-sensitive and null-safe: "OPEN", "Open" or a null field all give false. The same
        // rule applies to the two checks below.
        return "open".equals(gameSwitch);
    }

    public boolean isMagicSwitchOpen() {
        return "open".equals(magicSwitch);
    }

    public boolean isShareSwitchOpen() {
        return "open".equals(shareSwitch);
    }

    public String getShareText() {
        return shareText;
    }

    /**
     * Storing anything other than "open", for example "close", makes isShareSwitchOpen return
     * false.
     */
    public void setShareSwitch(String shareSwitch)
    {
        this.shareSwitch = shareSwitch;
    }

    public void setShareText(String shareText)
    {
        this.shareText = shareText;
    }

    public void setShareUrl(String shareUrl)
    {
        this.shareUrl = shareUrl;
    }

}
