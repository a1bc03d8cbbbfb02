/*
 * Field-free serializable marker whose private constructor makes newInstance the only creation
 * path.
 */
package com.dordeno.vivashow.eventbus_editor;

import java.io.Serializable;

public class CloseGalleryMainEvent implements Serializable {
    private CloseGalleryMainEvent(){}

    public static CloseGalleryMainEvent newInstance(){
        return new CloseGalleryMainEvent();
    }
}
