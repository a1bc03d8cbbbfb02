/*
 * Implements EventListener by passing each event's name and data map straight to
 * FeedbackHelper.reportEvent(), with no filtering or transformation of its own.
 */
package app.analytics;

import com.dordeno.vivashow.setting.FeedbackHelper;

import java.util.HashMap;

import listener.EventListener;

public final class SettingEventForwarder implements EventListener {
    public SettingEventForwarder() {
    }

    @Override
    public final void onEvent(String name, HashMap data) {
        FeedbackHelper.reportEvent(name, data);
    }

    public SettingEventForwarder(int i) {
    }
}
