package com.dordeno.mobile.platform.valmevik.model;

import java.util.List;

/**
 * Body of a face-fusion compose by the outside renderer ("api/rest/cfc/file/out/make").
 */
public class TencentCompositeMakeRequest {
    public String businessId;
    public String templateCode;
    public int userState;
    public int type;
    public List<String> imageUrls;
}
