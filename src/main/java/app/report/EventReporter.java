/*
 * Shared reporter that turns export, xyt download and key node events into string maps keyed by
 * ReportKeys. It sends them through QEventReceiver.reportEvent under the matching EventNames. The
 * export events also carry whatever setVvcId and setVvcPath stored last, or empty strings after
 * reset.
 */
package app.report;

import com.dordeno.engine.event.QEventReceiver;

import java.util.HashMap;

import maps.MapBuilder;

public class EventReporter {
    /**
     * Null until set; a null value goes into the map as it is.
     */
    public String vvcId;
    public String vvcPath;

    /**
     * The instance is created when this holder class is first initialized, which the JVM does once
     * and thread-safely.
     */
    public static class InstanceHolder {
        public static final EventReporter INSTANCE = new EventReporter();

        public static EventReporter getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }


    /**
     * Because the constructor is public, other instances can exist apart from the shared one, each
     * with its own vvcId and vvcPath.
     */
    public EventReporter() {
    }

    public static EventReporter getInstance() {
        return InstanceHolder.getInstance();
    }

    public void reportExportBegin() {
        HashMap<String, String> map = new HashMap<>();
        map.put(ReportKeys.vvcId, vvcId);
        map.put(ReportKeys.vvcPath, vvcPath);
        QEventReceiver.reportEvent(EventNames.exportBegin, map);
    }

    public void reportKeyNode(String keyNode, String keyNodeStatus, long timeStamp, int errorCode, String message) {
        // timeStamp and errorCode are sent as decimal strings.
        final HashMap<String, String> hashMap = MapBuilder.of(ReportKeys.keyNode, keyNode, ReportKeys.keyNodeStatus, keyNodeStatus);
        hashMap.put(ReportKeys.timeStamp, String.valueOf(timeStamp));
        hashMap.put(ReportKeys.errorCode, String.valueOf(errorCode));
        hashMap.put(ReportKeys.message, message);
        QEventReceiver.reportEvent(EventNames.keyNodeEvent, hashMap);
    }

    public void reportExportFail(int errCode, String errMsg, String exportPath, int exportResolution) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ReportKeys.vvcId, vvcId);
        map.put(ReportKeys.vvcPath, vvcPath);
        map.put(ReportKeys.errCode, String.valueOf(errCode));
        map.put(ReportKeys.errMsg, errMsg);
        map.put(ReportKeys.exportPath, exportPath);
        map.put(ReportKeys.exportResolution, String.valueOf(exportResolution));
        QEventReceiver.reportEvent(EventNames.exportFail, map);
    }

    public void reportExportSuccess() {
        HashMap<String, String> map = new HashMap<>();
        map.put(ReportKeys.vvcId, vvcId);
        map.put(ReportKeys.vvcPath, vvcPath);
        QEventReceiver.reportEvent(EventNames.exportSuccess, map);
    }

    public void reset() {
        vvcId = "";
        vvcPath = "";
    }

    public void setVvcId(String vvcId) {
        this.vvcId = vvcId;
    }

    public void setVvcPath(String vvcPath) {
        this.vvcPath = vvcPath;
    }

    public void reportXytDownloadFail(String xytId, String error) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ReportKeys.xytId, xytId);
        map.put(ReportKeys.error, error);
        QEventReceiver.reportEvent(EventNames.xytDownloadFail, map);
    }

    public void reportXytDownloadStart(String xytId) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ReportKeys.xytId, xytId);
        QEventReceiver.reportEvent(EventNames.xytDownloadStart, map);
    }

    public void reportXytDownloadSuccess(String xytId, long cost) {
        HashMap<String, String> map = new HashMap<>();
        map.put(ReportKeys.xytId, xytId);
        // The cost is divided by 1000 as a double, so 2500 is sent as "2.5" and 1234 as "1.234".
        map.put(ReportKeys.cost, String.valueOf(cost * 1.0 / 1000));
        QEventReceiver.reportEvent(EventNames.xytDownloadSuccess, map);
    }

    public void reportXytQueryFail(String needQueryXytIds, String queryFailedXytIds, String errMsg) {
        final HashMap<String, String> hashMap = MapBuilder.of(ReportKeys.needQueryXytIds, needQueryXytIds,
                ReportKeys.queryFailedXytIds, queryFailedXytIds);
        // String.valueOf turns a null message into the text null, unlike reportExportFail, which
        // stores a null errMsg as it is.
        hashMap.put(ReportKeys.errMsg, String.valueOf(errMsg));
        QEventReceiver.reportEvent(EventNames.xytQueryFail, hashMap);
    }
}
