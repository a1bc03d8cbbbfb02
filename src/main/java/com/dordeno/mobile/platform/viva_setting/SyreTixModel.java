/*
 * Plain holder for test-build overrides: country and IP, target server, logging, media source, the
 * pro-user and template-code-search flags, plus a reason.
 */
package com.dordeno.mobile.platform.viva_setting;

/**
 * The SyreTix test settings, as SyreTixProvider reads them.
 */
public class SyreTixModel {
    public String vivaCountryName;
    public String vivaCountryCode;
    public String vivaIp;
    public ServerType mServerType;
    public boolean mLoggerEnable;
    public TestMediaSource mediaSource;
    public boolean mIsProUser;
    public boolean mIsAllowSearchTemplateCode;
    public String reason;
}
