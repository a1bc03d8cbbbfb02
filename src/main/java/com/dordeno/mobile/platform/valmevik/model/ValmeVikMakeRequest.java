/*
 * Groups every input of a cloud compose into one body: the template fields and output settings sit
 * at the top level, then one ImageUrl per picture, each carrying its own extras and face points.
 */
package com.dordeno.mobile.platform.valmevik.model;

import java.util.List;

/**
 * Body of a cloud compose ("api/rest/cfc/file/make", and the pre-make of a local-cloud compose):
 * the template, its rule, the uploaded images with their face points, and the output settings.
 */
public class ValmeVikMakeRequest {
    public String templateCode;
    public String templateRule;
    public String templateExtend;
    public String styleId;
    public String sceneId;
    public String aspectRatio;
    public String clipRatio;
    public boolean keepAudio;
    public boolean useFilter;
    public int fileType;
    public int canvasWidth;
    public int canvasHeight;
    public int maxSideSize;
    public String event;
    /**
     * Unlike the simple compose body, which keeps face points in a list beside the URL list, each
     * entry here holds the points for its own image.
     */
    public List<ImageUrl> imageUrls;

    public static class ImageUrl {
        public String url;
        public List<String> extras;
        public List<ImageFacePoint> facePoints;

        /**
         * Stores the references as given, so later changes to the passed lists show up in this
         * entry.
         */
        public ImageUrl(String url, List<String> extras, List<ImageFacePoint> facePoints) {
            this.url = url;
            this.extras = extras;
            this.facePoints = facePoints;
        }
    }

    public static class ImageFacePoint {
        public int coordinateX;
        public int coordinateY;

        public ImageFacePoint(int coordinateX, int coordinateY) {
            this.coordinateX = coordinateX;
            this.coordinateY = coordinateY;
        }

        public int getCoordinateX() {
            return coordinateX;
        }

        public void setCoordinateX(int coordinateX) {
            this.coordinateX = coordinateX;
        }

        public int getCoordinateY() {
            return coordinateY;
        }

        public void setCoordinateY(int coordinateY) {
            this.coordinateY = coordinateY;
        }
    }
}
