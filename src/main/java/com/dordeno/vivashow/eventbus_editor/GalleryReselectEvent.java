/*
 * Serializable marker with no fields; the private constructor means each instance is created
 * through newInstance.
 */
package com.dordeno.vivashow.eventbus_editor;

import java.io.Serializable;

/**
 * 通知相册页重新选择素材
 */

public class GalleryReselectEvent implements Serializable {
    private GalleryReselectEvent() {
    }

    public static GalleryReselectEvent newInstance() {
        return new GalleryReselectEvent();
    }
}
