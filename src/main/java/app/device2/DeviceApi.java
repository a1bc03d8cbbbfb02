/*
 * Static entry points for the device SDK, each forwarding one call to the DeviceLoginManager
 * singleton, so every caller acts on the same shared manager state. Several methods reach manager
 * calls under other names: reset permits privacy collection, fetchDevice unbinds, setEnabled
 * registers, and isInitialized reads the privacy permission.
 */
package app.device2;

import com.dordeno.mobile.platform.device.model.DeviceUserInfo;

import entry.ProjectEntry;

public class DeviceApi {

    /**
     * Only calls allowCollectPrivacy on the shared manager; the result that isInitialized later
     * reports comes from that same manager.
     */
    public static void reset() {
        DeviceLoginManager.getInstance().allowCollectPrivacy();
    }

    /**
     * The callback goes to the manager's unbindDevice, which decides when onSuccess or onFailure
     * fires.
     */
    public static void fetchDevice(DeviceCallback callback) {
        DeviceLoginManager.getInstance().unbindDevice(callback);
    }

    /**
     * The flag is passed straight to the manager's registerDevice.
     */
    public static void setEnabled(boolean enabled) {
        DeviceLoginManager.getInstance().registerDevice(enabled);
    }

    /**
     * 获取配置相关信息
     *
     * @return 配置相关信息
     */
    public static ProjectEntry getConfig() {
        return DeviceLoginManager.getInstance().getConfig();
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息
     */
    public static DeviceUserInfo getUserInfo() {
        return DeviceLoginManager.getInstance().getUserInfo();
    }

    /**
     * 获取用户id
     *
     * @return 用户id
     */
    public static String getUserId() {
        return DeviceLoginManager.getInstance().getUuid();
    }

    /**
     * 设置配置信息
     *
     * @param srcConfig 配置信息
     */
    public static void setConfig(ProjectEntry srcConfig) {
        DeviceLoginManager.getInstance().init(srcConfig);
    }

    public static boolean isInitialized() {
        // Answers from the manager's privacy-collection permission, not from whether setConfig has
        // run.
        return DeviceLoginManager.getInstance().isAllowCollectPrivacy();
    }

}
