// Stand-in for the TopOn/AnyThink ad SDK (com.anythink.*, served only from AnyThink's own repository): SDK entry point; it records the app id and channel, no network is contacted.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private static String channel;
    private static String appId;
    private static boolean inited;

    private ATSDK() {}

    public static void setChannel(String value) { channel = value; }

    public static String getChannel() { return channel; }

    public static void init(Context context, String id, String appKey) {
        appId = id;
        inited = true;
    }

    public static boolean isInited() { return inited; }
}
