/*
 * Event names that EventReporter passes to QEventReceiver.reportEvent, one per report method,
 * covering the export, xyt query, xyt download and engine key node stages.
 */
package app.report;

public class EventNames {
    public static final String exportBegin = "Dev_ES_VVC_Export_Begin";
    public static final String exportSuccess = "Dev_ES_VVC_Export_Success";
    public static final String exportFail = "Dev_ES_VVC_Export_Fail";
    public static final String xytQueryFail = "Dev_ES_VVC_Xyt_Query_Fail";
    public static final String xytDownloadStart = "Dev_ES_VVC_Xyt_Download_Start";
    public static final String xytDownloadSuccess = "Dev_ES_VVC_Xyt_Download_Success";
    public static final String xytDownloadFail = "Dev_ES_VVC_Xyt_Download_Fail";
    /**
     * Only reportKeyNode uses this name.
     */
    public static final String keyNodeEvent = "Dev_Engine_KeyNode";

}
