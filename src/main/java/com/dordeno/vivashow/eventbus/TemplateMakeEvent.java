/*
 * Event with no state and a fixed serialVersionUID; getInstance builds a new object on every call
 * rather than sharing one.
 */
package com.dordeno.vivashow.eventbus;

import java.io.Serializable;

public class TemplateMakeEvent implements Serializable {

    private static final long serialVersionUID = -8057143337438226775L;

    private TemplateMakeEvent() {
    }

    public static TemplateMakeEvent getInstance() {
        return new TemplateMakeEvent();
    }

}
