/*
 * Holds no fields and is serializable; newInstance is its only factory, the constructor being
 * private.
 */
package com.dordeno.vivashow.eventbus_editor;

import java.io.Serializable;

public class CloseSimilarEvent implements Serializable {
    private CloseSimilarEvent(){}

    public static CloseSimilarEvent newInstance(){
        return new CloseSimilarEvent();
    }
}
