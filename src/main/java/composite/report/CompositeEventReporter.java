/*
 * Static helpers that turn one composite or download outcome into a flat String-to-String map and
 * send it to QEventReceiver.reportEvent under a name from CompositeEventNames. Every map carries
 * the model's origin key under JIMU_TRACE_ID, so events from one composite run can be joined.
 * Numbers, enums and booleans are turned into strings before they go in the map. The methods are
 * independent, and none of them requires a call order.
 */
package composite.report;

import java.util.Collections;
import com.dordeno.engine.event.QEventReceiver;
import com.dordeno.mobile.engine.composite.constants.CompositeState;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import java.util.HashMap;

public class CompositeEventReporter {
    /**
     * With a null model no event is sent. The message is stored as given, even if it is null.
     */
    public static void reportDownloadFailure(CompositeModel compositeModel,String msg) {
        if (compositeModel == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(CompositeReportKeys.TEMPLATE_CODE, compositeModel.getTemplateCode());
        map.put(CompositeReportKeys.TEMPLATE_URL, compositeModel.getTemplateUrl());
        map.put(CompositeReportKeys.ERROR_MSG, msg);
        map.put(CompositeReportKeys.JIMU_TRACE_ID,compositeModel.getOriginKey());
        QEventReceiver.reportEvent(CompositeEventNames.EVENT_DOWNLOAD_FAILURE,map);
    }
    /**
     * Mirrors reportDownloadFailure, but records where the template was saved instead of an error
     * message.
     */
    public static void reportDownloadSuccess(CompositeModel compositeModel, String path) {
        if (compositeModel == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(CompositeReportKeys.TEMPLATE_CODE, compositeModel.getTemplateCode());
        map.put(CompositeReportKeys.TEMPLATE_URL, compositeModel.getTemplateUrl());
        map.put(CompositeReportKeys.DOWNLOAD_PATH, path);
        map.put(CompositeReportKeys.JIMU_TRACE_ID, compositeModel.getOriginKey());
        QEventReceiver.reportEvent(CompositeEventNames.EVENT_DOWNLOAD_SUCCESS,map);
    }

    /**
     * Unlike most methods here, this one reports even when the model is null. It starts from a
     * copy of a single-entry map so that more keys can be added. The time is sent as its decimal
     * text, so 1500L becomes "1500".
     */
    public static void reportKeyNode(CompositeModel compositeModel, String keyNode,String keyNodeStatus,long time) {
        HashMap<String, String> maps = new HashMap<>(Collections.singletonMap(CompositeReportKeys.KEY_NODE, keyNode));
        // A null model gives an empty trace id instead of skipping the event.
        maps.put(CompositeReportKeys.JIMU_TRACE_ID, compositeModel != null ? compositeModel.getOriginKey() : "");
        maps.put(CompositeReportKeys.KEY_NODE_STATUS, keyNodeStatus);
        maps.put(CompositeReportKeys.TIME_STAMP, String.valueOf(time));
        QEventReceiver.reportEvent(CompositeEventNames.EVENT_KEY_NODE, maps);
    }

    /**
     * Sends the same keys as reportKeyNode plus two more. The error code goes under the camelCase
     * ERROR_CODE_KEY, not ERROR_CODE, so -1 is sent as errorCode="-1".
     */
    public static void reportKeyNodeWithError(CompositeModel compositeModel,String keyNode,String keyNodeStatus,long time ,int errorCode ,String message) {
        HashMap<String, String> maps = new HashMap<>(Collections.singletonMap(CompositeReportKeys.KEY_NODE, keyNode));
        maps.put(CompositeReportKeys.JIMU_TRACE_ID, compositeModel != null ? compositeModel.getOriginKey() : "");
        maps.put(CompositeReportKeys.KEY_NODE_STATUS, keyNodeStatus);
        maps.put(CompositeReportKeys.TIME_STAMP, String.valueOf(time));
        maps.put(CompositeReportKeys.ERROR_CODE_KEY, String.valueOf(errorCode));
        maps.put(CompositeReportKeys.MESSAGE,message);
        QEventReceiver.reportEvent(CompositeEventNames.EVENT_KEY_NODE, maps);
    }


    /**
     * A null model suppresses the event. A null state is sent as an empty string rather than being
     * dropped. The type and error code are sent as decimal text.
     */
    public static void reportCompositeFailure(CompositeModel compositeModel, int compositeType, CompositeState compositeState, int errorCode, String errorMsg) {
        if (compositeModel == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(CompositeReportKeys.COMPOSITE_TYPE, String.valueOf(compositeType));
        map.put(CompositeReportKeys.TEMPLATE_CODE, compositeModel.getTemplateCode());
        map.put(CompositeReportKeys.ERROR_CODE, String.valueOf(errorCode));
        map.put(CompositeReportKeys.ERROR_MSG, errorMsg);
        // The enum constant's name() is used, so renaming a CompositeState constant changes the
        // reported value.
        map.put(CompositeReportKeys.COMPOSITE_STATE, compositeState != null ? compositeState.name() : "");
        map.put(CompositeReportKeys.JIMU_TRACE_ID,compositeModel.getOriginKey());
        QEventReceiver.reportEvent(CompositeEventNames.EVENT_COMPOSITE_FAILURE,map);
    }

    /**
     * A null model suppresses the event. The composed file URL is reported as passed.
     */
    public static void reportCompositeSuccess(CompositeModel compositeModel, int compositeType, String composedDraftUrl) {
        if (compositeModel == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(CompositeReportKeys.COMPOSITE_TYPE, String.valueOf(compositeType));
        map.put(CompositeReportKeys.TEMPLATE_CODE, compositeModel.getTemplateCode());
        map.put(CompositeReportKeys.COMPOSITE_FILE_URL, composedDraftUrl);
        map.put(CompositeReportKeys.JIMU_TRACE_ID, compositeModel.getOriginKey());
        QEventReceiver.reportEvent(CompositeEventNames.EVENT_COMPOSITE_SUCCESS,map);
    }

    /**
     * Reports a state change. A null state becomes an empty string, as in reportCompositeFailure.
     */
    public static void reportCompositeState(CompositeModel compositeModel, int compositeType, CompositeState compositeState) {
        if (compositeModel == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(CompositeReportKeys.COMPOSITE_TYPE, String.valueOf(compositeType));
        map.put(CompositeReportKeys.TEMPLATE_CODE, compositeModel.getTemplateCode());
        map.put(CompositeReportKeys.COMPOSITE_STATE, compositeState != null ? compositeState.name() : "");
        map.put(CompositeReportKeys.JIMU_TRACE_ID,compositeModel.getOriginKey());
        QEventReceiver.reportEvent(CompositeEventNames.EVENT_COMPOSITE_STATE,map);
    }

    /**
     * Also reports the model's two forcing flags alongside the type and template code.
     */
    public static void reportCompositeType(CompositeModel compositeModel, int compositeType) {
        if (compositeModel == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(CompositeReportKeys.COMPOSITE_TYPE, String.valueOf(compositeType));
        map.put(CompositeReportKeys.TEMPLATE_CODE, compositeModel.getTemplateCode());
        // Booleans are sent as "1" or "0". A model forced to cloud and not forced local gives
        // force_cloud="1" and force_make="0".
        map.put(CompositeReportKeys.FORCE_CLOUD, String.valueOf(compositeModel.isForceCloud() ? 1 : 0));
        map.put(CompositeReportKeys.FORCE_MAKE, String.valueOf(compositeModel.isForceLocalCompose() ? 1 : 0));
        map.put(CompositeReportKeys.JIMU_TRACE_ID, compositeModel.getOriginKey());
        QEventReceiver.reportEvent(CompositeEventNames.EVENT_COMPOSITE_TYPE,map);
    }
}
