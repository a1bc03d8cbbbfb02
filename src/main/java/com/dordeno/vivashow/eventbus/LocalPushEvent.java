/*
 * Event that carries a type string; the two constants are the provided values, but the constructor
 * accepts any string.
 */
package com.dordeno.vivashow.eventbus;

import java.io.Serializable;

public class LocalPushEvent implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -3568269050176196621L;
    public String type;
    public static final String TYPE_SHOW = "type_show";
    public static final String TYPE_CLOSE = "type_close";

    public LocalPushEvent(String type) {
        this.type = type;
    }
}
