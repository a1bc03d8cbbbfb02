/*
 * Event with no state; the private constructor forces creation through newInstance, which returns
 * a new object on each call.
 */
package com.dordeno.vivashow.eventbus;

import java.io.Serializable;

public class TemplateExportSuccessEvent implements Serializable {


    private TemplateExportSuccessEvent() {
    }

    public static TemplateExportSuccessEvent newInstance() {
        return new TemplateExportSuccessEvent();
    }
}
