/*
 * Registers one listener with QEventReceiver that hands each received event name and its string
 * map straight to the given reporter.
 */
package eventreport;

import com.dordeno.engine.component.enginebasic.api.IESEventReport;
import com.dordeno.engine.event.IQEventListener;
import com.dordeno.engine.event.QEventReceiver;

import java.util.HashMap;

public class EventReportBridge {
    public static void initReporter(final IESEventReport reporter) {
        QEventReceiver.init(new IQEventListener() {
            @Override
            public void onEvent(String eventName, HashMap<String, String> map) {
                // With a null reporter, events are still received but dropped.
                if (reporter != null) {
                    reporter.onEventReport(eventName, map);
                }
            }
        });
    }
}
