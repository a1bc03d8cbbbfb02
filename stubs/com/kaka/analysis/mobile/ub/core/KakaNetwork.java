// Stand-in for the Kaka analytics SDK's network state holder (outside code, not served by Maven
// Central): the members the app reads. Nothing here watches the network; the values stay unset.
package com.kaka.analysis.mobile.ub.core;

public class KakaNetwork {
    public static String carrier;
    public static String access;
    public static String accessSub;
    public static String networkType;

    public static String getNetworkType() {
        return networkType;
    }
}
