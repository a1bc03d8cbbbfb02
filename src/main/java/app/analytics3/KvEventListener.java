package app.analytics3;

import java.util.HashMap;

/**
 * Receives each event name with the parameter map built by AnalyticsReporter.
 */
public interface KvEventListener {
    
    /**
     * 事件回调
     *
     * @param key    事件名称
     * @param mapKey 参数 KeyValue
     */
    void onKVEvent(String key, HashMap<String, String> mapKey);
}
