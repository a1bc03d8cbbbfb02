/*
 * Callback contract for SDK telemetry: onEventData receives a named event with string key-value
 * data, and onResult reports whether a result came from the client or the server.
 */
package app.device2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.HashMap;

public interface DeviceEventListener {

    void onEventData(String event, HashMap<String, String> data);

    void onResult(@ReportSource int source);

    /**
     * Source retention means the annotation only guides tools on int values and does not restrict
     * them at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    @interface ReportSource {
        int ORIGIN_CLIENT = 1;
        int ORIGIN_SERVER = 2;
    }

}
