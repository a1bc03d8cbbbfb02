/*
 * Implements IESEventReport by handing each event name and its map of values unchanged to
 * EditorServiceImpl.reportKvEvent, keeping no state of its own.
 */
package com.selterel.garvotia.module.tool.editor.misc;

import com.dordeno.engine.component.enginebasic.api.IESEventReport;

import java.util.HashMap;

public final class EventReportBridge implements IESEventReport {

    public EventReportBridge() {
    }

    public EventReportBridge(int i) {
    }

    @Override
    public final void onEventReport(String eventName, HashMap eventMap) {
        EditorServiceImpl.reportKvEvent(eventName, eventMap);
    }
}
