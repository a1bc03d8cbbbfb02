/*
 * Chooses which encode configuration string to use, either from RemoteConfigManager or from a
 * locally set override.
 */
package com.privatra.vivashow.library.commonutils.debugconfig;

import app.config3.AppConfig;

import java.io.Serializable;

import app.json.RemoteConfigManager;

public class MastRemoteConfig implements Serializable {
    /**
     * Key names looked up in RemoteConfigManager.
     */
    public  static final String RELEASE_ENCODE_CONFIG="RELEASE_ENCODE_CONFIG_V3_3_5";
    public  static final String DEBUG_ENCODE_CONFIG="debug_encode_config_v3_3_5";

    private boolean isOpenDebugEncodeConfigV260 =false;

    private String encodeConfigV260;

    public String getEncodeConfigV260() {
        // With the switch off, any value set through setEncodeConfigV260 is ignored.
        if(!isOpenDebugEncodeConfigV260){
            String encodeConfig;
            // A true AppConfig.fromNotification selects the debug key, otherwise the release key.
            if(AppConfig.fromNotification){
                encodeConfig= DEBUG_ENCODE_CONFIG;
            }else{
                encodeConfig= RELEASE_ENCODE_CONFIG;
            }
            return RemoteConfigManager.getInstance().getString(encodeConfig);
        }
        // With the switch on, a null or empty override falls back to the remote debug value.
        if(encodeConfigV260==null||encodeConfigV260.isEmpty()){
            return RemoteConfigManager.getInstance().getString(DEBUG_ENCODE_CONFIG);
        }
        return encodeConfigV260;
    }

    public void setEncodeConfigV260(String encodeConfigV260) {
        this.encodeConfigV260 = encodeConfigV260;
    }

    public boolean isOpenDebugEncodeConfigV260() {
        return isOpenDebugEncodeConfigV260;
    }

    public void setOpenDebugEncodeConfigV260(boolean openDebugEncodeConfigV260) {
        isOpenDebugEncodeConfigV260 = openDebugEncodeConfigV260;
    }


}
