/*
 * Map keys shared by the composite reporting events, so every event spells the same field the same
 * way. Most keys are snake_case, but the key-node fields use camelCase.
 */
package composite.report;

public class CompositeReportKeys {
    public static final String COMPOSITE_TYPE = "composite_type";
    public static final String TEMPLATE_CODE = "template_code";
    public static final String COMPOSITE_STATE = "composite_state";
    public static final String COMPOSITE_FILE_URL = "composite_file_url";
    public static final String ERROR_CODE = "error_code";
    public static final String ERROR_MSG = "error_msg";
    public static final String FORCE_CLOUD = "force_cloud";
    public static final String FORCE_MAKE = "force_make";
    public static final String TEMPLATE_URL = "template_url";
    public static final String DOWNLOAD_PATH = "download_path";
    /**
     * KEY_NODE, KEY_NODE_STATUS, ERROR_CODE_KEY, MESSAGE and TIME_STAMP are the camelCase keys
     * that the two key-node report methods fill.
     */
    public static final String KEY_NODE = "keyNode";
    public static final String JIMU_TRACE_ID = "jimu_trace_id";
    public static final String KEY_NODE_STATUS = "keyNodeStatus";
    /**
     * This key is separate from ERROR_CODE ("error_code"), which composite failure events use.
     * Mixing them up would split one field across two names.
     */
    public static final String ERROR_CODE_KEY = "errorCode";
    public static final String MESSAGE = "message";
    public static final String TIME_STAMP = "timeStamp";

}
