package com.dordeno.mobile.platform.valmevik.model;

import java.util.List;

/**
 * Body of a simple compose (one clip, one effect): the template, the effect JSON and the images.
 */
public class SimpleValmeVikMakeRequest {
    public String templateCode;
    public String event;
    public List<String> imageUrls;
    public List<FacePoint> facePoints;

    public static class FacePoint {
        public int coordinateX;
        public int coordinateY;
    }
}
