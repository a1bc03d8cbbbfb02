// Stand-in for the Tencent Cloud COS SDK (com.qcloud.cos:cos-android, not on Maven Central):
// the service handle the COS Kotlin builders create. No COS cloud is reachable from here.
package com.tencent.cos.xml;

import android.content.Context;

public class CosXmlService {
    public final Context context;
    public final String region;
    public final boolean https;
    public final boolean accelerate;

    public CosXmlService(Context context, String region, boolean https, boolean accelerate) {
        this.context = context;
        this.region = region;
        this.https = https;
        this.accelerate = accelerate;
    }
}
