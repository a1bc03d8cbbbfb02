/*
 * Contract for tunnel handlers: accept map data from a tunnel, supply an object to it, and get a
 * call afterwards.
 */
package tunnel;

import java.util.Map;

/**
 * 通道数据处理器
 **/
public interface TunnelDataHandler {
    void dataFromTunnel(Map<String, Object> data) throws Exception;

    Object dataToTunnel();

    void afterDataToTunnel();
}
