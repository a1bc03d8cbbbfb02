/*
 * Static entry points that forward put, get and invoke calls, by tunnel name or key, straight to
 * TunnelManager with no logic of their own.
 */
package tunnel;

import java.util.Map;

/**
 * 通道外观
 **/

public class TunnelFacade {
    public static void put(String tunnelName, Object data) {
        TunnelManager.put(tunnelName, data);
    }

    public static Object get(String tunnelName) {
        return TunnelManager.get(tunnelName);
    }

    public static Object invoke(String key, Map<String, Object> data) {
        return TunnelManager.invoke(key, data);
    }
}
