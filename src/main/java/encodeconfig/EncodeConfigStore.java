/*
 * Debug toggle page that stores an encode configuration string and an on/off flag in the remote
 * config reached through the inherited config field. Its key is "EncodeConfig". Both constructors
 * do nothing, and create() goes through the int one.
 */
package encodeconfig;

import debug.ui.ToggleDebugPage;

public class EncodeConfigStore extends ToggleDebugPage {

    public EncodeConfigStore() {
    }

    public static EncodeConfigStore create() {
        return new EncodeConfigStore(0);
    }

    @Override
    public String getKey() {
        return "EncodeConfig";
    }

    @Override
    public void setStringValue(String value) {
        config.getMastRemoteConfig().setEncodeConfigV260(value);
    }

    @Override
    public void resetValue() {
        config.getMastRemoteConfig().setEncodeConfigV260("");
    }

    @Override
    public String getStringValue() {
        return config.getMastRemoteConfig().getEncodeConfigV260();
    }

    @Override
    public boolean getBooleanValue() {
        return config.getMastRemoteConfig().isOpenDebugEncodeConfigV260();
    }

    @Override
    public void setBooleanValue(boolean value) {
        // Turning the flag on clears the stored string first, while turning it off keeps whatever
        // string is there.
        if (value) {
            config.getMastRemoteConfig().setEncodeConfigV260("");
        }
        config.getMastRemoteConfig().setOpenDebugEncodeConfigV260(value);
    }

    public EncodeConfigStore(int ignored) {
    }
}
