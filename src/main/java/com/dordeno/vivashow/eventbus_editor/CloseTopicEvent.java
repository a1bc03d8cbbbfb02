/*
 * Stateless serializable marker; outside code must call newInstance because the constructor is
 * private.
 */
package com.dordeno.vivashow.eventbus_editor;

import java.io.Serializable;

public class CloseTopicEvent implements Serializable {
    private CloseTopicEvent(){}

    public static CloseTopicEvent newInstance(){
        return new CloseTopicEvent();
    }
}
