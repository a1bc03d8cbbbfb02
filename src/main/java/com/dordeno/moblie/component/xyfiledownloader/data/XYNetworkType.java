/*
 * Which networks a download may use: any, or Wi-Fi only.
 */
package com.dordeno.moblie.component.xyfiledownloader.data;

public enum XYNetworkType {
    ALL, WIFI_ONLY;
}
