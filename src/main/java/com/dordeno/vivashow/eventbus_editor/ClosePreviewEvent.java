/*
 * Empty serializable marker; the private constructor routes every creation through newInstance.
 */
package com.dordeno.vivashow.eventbus_editor;

import java.io.Serializable;

public class ClosePreviewEvent implements Serializable {
    private ClosePreviewEvent(){}

    public static ClosePreviewEvent newInstance(){
        return new ClosePreviewEvent();
    }
}
