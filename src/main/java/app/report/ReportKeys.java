/*
 * Map keys for event parameters used by EventReporter. These strings are what QEventReceiver
 * receives, so changing one renames that field in every report that uses it.
 */
package app.report;

public class ReportKeys {
    public static final String vvcId = "vvc_id";
    public static final String vvcPath = "vvc_path";
    public static final String errCode = "errCode";
    public static final String errMsg = "errMsg";
    public static final String exportPath = "export_path";
    public static final String exportResolution = "export_resolution";
    public static final String xytId = "xyt_id";
    public static final String cost = "cost";
    public static final String error = "error";
    public static final String needQueryXytIds = "need_query_xyt_ids";
    public static final String queryFailedXytIds = "query_failed_xyt_ids";
    /**
     * The keys from here down serve reportKeyNode; errorCode is distinct from errCode, which the
     * export failure report uses.
     */
    public static final String keyNode = "keyNode";
    public static final String keyNodeStatus = "keyNodeStatus";
    public static final String errorCode = "errorCode";
    public static final String message = "message";
    public static final String timeStamp = "timeStamp";
}
