package com.dordeno.mobile.platform.viva_setting;

/**
 * Media source overrides of the SyreTix test settings (a JSON object). Each non-empty value
 * replaces what the matching attribution source would fetch.
 */
public class TestMediaSource {
    public String adid;
    public String facebookDefferDeepLink;
    public String tikTok;
    public String gpRefer;
    /**
     * Media source name of an attribution fixed for the whole process.
     */
    public String attribution;
}
