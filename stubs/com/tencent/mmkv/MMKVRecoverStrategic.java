// Stand-in for Tencent MMKV's recovery choice (com.tencent.mmkv.MMKVRecoverStrategic); the
// replacement store has no mmap file to recover, so it never asks.
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
}
