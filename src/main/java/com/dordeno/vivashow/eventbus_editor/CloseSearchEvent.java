/*
 * Serializable marker with no state, built only through newInstance because the constructor is
 * private.
 */
package com.dordeno.vivashow.eventbus_editor;

import java.io.Serializable;

public class CloseSearchEvent implements Serializable {
    private CloseSearchEvent(){}

    public static CloseSearchEvent newInstance(){
        return new CloseSearchEvent();
    }
}
