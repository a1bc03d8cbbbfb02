/*
 * Event that carries one tag string, made through newInstance; the field is package-private, so
 * classes in this package can read it directly.
 */
package com.dordeno.vivashow.eventbus;

import java.io.Serializable;

public class NeedBackToHomeEvent implements Serializable {

    String tag;

    private NeedBackToHomeEvent(String tag) {
       this.tag = tag;
    }

    public static NeedBackToHomeEvent newInstance(String tag) {
        return new NeedBackToHomeEvent(tag);
    }

    public String getTag() {
        return tag;
    }
}
