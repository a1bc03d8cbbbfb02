/*
 * Holds serializable connection settings: three host URLs, an HTTP log switch, proxy host and
 * port, and a nested MastRemoteConfig. Every field is a String, a boolean or a MastRemoteConfig,
 * which is itself Serializable.
 */
package com.privatra.vivashow.library.commonutils.debugconfig;

import java.io.Serializable;

public class MastConfig implements Serializable {
    /**
     * Defaults apply until the matching setter replaces them.
     */
    private String baseHost="http://api.app.example";
    private String templateHost="http://media.app.example";
    private String supportHost="http://media.app.example";

    private boolean isOpenHttpLog=false;
    /**
     * Empty strings, not null, by default; the port is kept as text, so callers must parse it
     * themselves.
     */
    private String proxyHost="";
    private String proxyPort="";


    /**
     * Created eagerly, so getMastRemoteConfig returns non-null unless a caller passes null to the
     * setter.
     */
    private MastRemoteConfig mastRemoteConfig=new MastRemoteConfig();

    public String getTemplateHost() {
        return templateHost;
    }

    public void setTemplateHost(String templateHost) {
        this.templateHost = templateHost;
    }

    public String getBaseHost() {
        return baseHost;
    }

    public void setBaseHost(String baseHost) {
        this.baseHost = baseHost;
    }

    public boolean isOpenHttpLog() {
        return isOpenHttpLog;
    }

    public void setOpenHttpLog(boolean openHttpLog) {
        isOpenHttpLog = openHttpLog;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public String getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(String proxyPort) {
        this.proxyPort = proxyPort;
    }

    public MastRemoteConfig getMastRemoteConfig() {
        return mastRemoteConfig;
    }

    public void setMastRemoteConfig(MastRemoteConfig mastRemoteConfig) {
        this.mastRemoteConfig = mastRemoteConfig;
    }

    public String getSupportHost() {
        return supportHost;
    }

    public void setSupportHost(String supportHost) {
        this.supportHost = supportHost;
    }
}
