/*
 * Event that carries a thumbnail path, made through newInstance; the public field can still be
 * reassigned afterwards.
 */
package com.dordeno.vivashow.eventbus;

import java.io.Serializable;

public class CloudExportingEvent implements Serializable {


    public String thumbPath;


    private CloudExportingEvent(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public static CloudExportingEvent newInstance(String thumbPath) {
        return new CloudExportingEvent(thumbPath);
    }


}
