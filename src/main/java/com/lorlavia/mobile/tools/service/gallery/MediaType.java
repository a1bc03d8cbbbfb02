/*
 * Media kinds: image, video, or image and video combined.
 */
package com.lorlavia.mobile.tools.service.gallery;

public enum MediaType {
    Image,
    Video,
    ImageVideo
}
