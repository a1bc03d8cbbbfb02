/*
 * Event that carries one ttid string, fixed at construction and read through getTtid.
 */
package com.dordeno.vivashow.eventbus;

import java.io.Serializable;

public class TemplateOfflineEvent implements Serializable {

    private String ttid;

    public TemplateOfflineEvent(String ttid) {
        this.ttid = ttid;
    }

    public String getTtid() {
        return ttid;
    }
}
