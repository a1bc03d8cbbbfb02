/*
 * Carries a list of dialog items as a serializable event; newInstance stores the given list
 * reference in the public popList field without copying it.
 */
package com.dordeno.vivashow.home.event;

import com.dordeno.mobile.platform.support.api.model.AppDialogResponse;

import java.io.Serializable;
import java.util.List;

public class OnPopWindowEvent implements Serializable {
    public List<AppDialogResponse.Item> popList;

    public static OnPopWindowEvent newInstance(List<AppDialogResponse.Item> popList) {
        OnPopWindowEvent event = new OnPopWindowEvent();
        event.popList = popList;
        return event;
    }
}
