// Stand-in for Tencent MMKV's log level type (com.tencent.mmkv.MMKVLogLevel); the replacement
// store writes no log, so no level is ever passed.
package com.tencent.mmkv;

public enum MMKVLogLevel {
}
