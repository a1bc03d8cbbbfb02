/*
 * Event with no state; newInstance is the only way to create it and returns a new object on each
 * call.
 */
package com.dordeno.vivashow.eventbus;

import java.io.Serializable;

public class TemplateMakingEvent implements Serializable {

    private TemplateMakingEvent() {
    }

    public static TemplateMakingEvent newInstance() {
        return new TemplateMakingEvent();
    }
}
