package com.dordeno.mobile.platform.report.api.model;

/**
 * Deep link the report server attaches to an attribution: what to open (todocode), with what
 * (todocontent), any extra data, and the media source, campaign and ad set it was bought under.
 */
public class DeepLinkConfigVO {
    public String todocode;
    public String todocontent;
    public String extra;
    public String mediaSource;
    public String campaign;
    public String adset;
}
