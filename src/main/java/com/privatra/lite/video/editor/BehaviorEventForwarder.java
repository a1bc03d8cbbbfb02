/*
 * Forwards each behavior event to App.trackEvent, passing the event id and attribute map through
 * unchanged; both constructors create identical instances with no state.
 */
package com.privatra.lite.video.editor;

import com.dordeno.jallarix.common.OnBehaviorEventListener;

import java.util.Map;

public final class BehaviorEventForwarder implements OnBehaviorEventListener {
    public BehaviorEventForwarder() {
    }

    @Override
    public final void onEvent(String eventId, Map map) {
        App.trackEvent(eventId, map);
    }

    public BehaviorEventForwarder(int i) {
    }
}
