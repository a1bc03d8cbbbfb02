package com.dordeno.mobile.platform.valmevik.model;

/**
 * Body of a video enhance compose ("api/rest/cfc/file/develop/make").
 */
public class VideoEnhanceMakeRequest {
    public String templateCode;
    public String videoUrl;
}
