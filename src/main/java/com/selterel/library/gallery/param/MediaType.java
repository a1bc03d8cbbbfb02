package com.selterel.library.gallery.param;

/**
 * Which media a gallery lists: images, videos or both.
 */
public enum MediaType {
    Image,
    Video,
    All
}
