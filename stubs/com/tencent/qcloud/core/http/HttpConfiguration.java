// Stand-in for the Tencent Cloud core SDK (not on Maven Central): the device clock in seconds.
package com.tencent.qcloud.core.http;

public class HttpConfiguration {
    public static long getDeviceTimeWithOffset() {
        return System.currentTimeMillis() / 1000;
    }
}
