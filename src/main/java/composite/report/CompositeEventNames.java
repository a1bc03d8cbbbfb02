/*
 * Event-name constants for composite reporting. CompositeEventReporter pairs each name it sends
 * with a string map keyed by CompositeReportKeys and passes both to QEventReceiver.reportEvent.
 */
package composite.report;

public class CompositeEventNames {
    public static final String EVENT_COMPOSITE_TYPE = "Dev_ES_Composite_Type";             // 合成类型
    public static final String EVENT_COMPOSITE_STATE = "Dev_ES_Composite_State";           // 合成状态
    public static final String EVENT_COMPOSITE_SUCCESS = "Dev_ES_Composite_Success";       // 合成完成
    public static final String EVENT_COMPOSITE_FAILURE = "Dev_ES_Composite_Failure";       // 合成失败


    public static final String EVENT_DOWNLOAD_SUCCESS = "Dev_ES_Composite_Download_Success";     // 下载成功
    public static final String EVENT_DOWNLOAD_FAILURE = "Dev_ES_Composite_Download_Failure";     // 下载失败


    public static final String EVENT_TEMPLATE_CONFIG_SUCCESS = "Dev_ES_Composite_GetTemplateConfig_Success"; // 获取模板配置成功
    public static final String EVENT_TEMPLATE_CONFIG_FAILURE = "Dev_ES_Composite_GetTemplateConfig_Failure"; // 获取模板配置失败
    /**
     * This name uses the Dev_Engine_ prefix instead of Dev_ES_Composite_. Both reportKeyNode and
     * reportKeyNodeWithError send it, so the two events differ only by the error keys in their
     * maps.
     */
    public static final String EVENT_KEY_NODE = "Dev_Engine_KeyNode";

}
