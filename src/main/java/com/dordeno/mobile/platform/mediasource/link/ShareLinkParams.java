package com.dordeno.mobile.platform.mediasource.link;

/**
 * Parameters of a share link's referrer (see sharelink.ReferrerCodec). isShareModel is set once
 * mediaSource and campaign were both found.
 */
public class ShareLinkParams {
    public String mediaSource;
    public String campaign;
    public String adset;
    public String ad;
    public String extra;
    public String appName;
    public String domain;
    public boolean isShareModel;
}
