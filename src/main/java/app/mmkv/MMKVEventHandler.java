/*
 * Callback contract for MMKV log lines and for the recovery strategy chosen when an mmap file
 * fails its length or CRC check. isLogRedirecting reports whether logs go to onLog.
 */
package app.mmkv;

import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;

/**
 * 接口：MMKV事件处理器
 * 
 * 用于接收MMKV运行时产生的日志和错误事件，使调用者可以灵活处理这些事件。
 */
public interface MMKVEventHandler {

    void onLog(MMKVLogLevel level,
            String file,
            int line,
            String funcname,
            String message);

    MMKVRecoverStrategic onLengthMismatch(String mmapID);

    MMKVRecoverStrategic onCrcFailure(String mmapID);

    boolean isLogRedirecting();
}
