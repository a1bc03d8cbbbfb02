/*
 * Flattens the make-task responses of three cloud response types into one object holding business
 * id, task id, engine code and engine message. The static converter tests the concrete type of the
 * response and copies those four fields from its data part.
 */
package com.dordeno.mobile.engine.composite.model;

import com.dordeno.mobile.engine.composite.keep.Keep;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikMakeResponse;
import com.dordeno.mobile.platform.valmevik.model.TencentCompositeMakeResponse;
import com.dordeno.mobile.platform.valmevik.model.VideoEnhanceMakeResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

@Keep
public class CloudMakeResponse {
    public String businessId;
    public String taskId;
    public String engineCode;
    public String engineMessage;

    /**
     * Returns null only for null input. A response with null data, or of a type none of the
     * branches match, still yields an object whose fields are all null, so callers must check the
     * fields and not just the returned reference.
     */
    public static <T extends BaseResponse> CloudMakeResponse toCloudMakeResponse(T baseResponse) {
        if (baseResponse == null) {
            return null;
        }
        CloudMakeResponse cloudMakeResponse = new CloudMakeResponse();
        // The three branches read the same four field names from differently typed data objects,
        // so each needs its own cast before it can copy them.
        if (baseResponse instanceof ValmeVikMakeResponse) {
            ValmeVikMakeResponse response = (ValmeVikMakeResponse) baseResponse;
            // Returning early here keeps the field reads below from dereferencing null data and
            // leaves every field null.
            if (response.data == null) {
                return cloudMakeResponse;
            }
            cloudMakeResponse.businessId = response.data.businessId;
            cloudMakeResponse.taskId = response.data.taskId;
            cloudMakeResponse.engineCode = response.data.engineCode;
            cloudMakeResponse.engineMessage = response.data.engineMessage;
        } else if (baseResponse instanceof TencentCompositeMakeResponse) {
            TencentCompositeMakeResponse response = (TencentCompositeMakeResponse) baseResponse;
            if (response.data == null) {
                return cloudMakeResponse;
            }
            cloudMakeResponse.businessId = response.data.businessId;
            cloudMakeResponse.taskId = response.data.taskId;
            cloudMakeResponse.engineCode = response.data.engineCode;
            cloudMakeResponse.engineMessage = response.data.engineMessage;
        } else if (baseResponse instanceof VideoEnhanceMakeResponse) {
            VideoEnhanceMakeResponse response = (VideoEnhanceMakeResponse) baseResponse;
            if (response.data == null) {
                return cloudMakeResponse;
            }
            cloudMakeResponse.businessId = response.data.businessId;
            cloudMakeResponse.taskId = response.data.taskId;
            cloudMakeResponse.engineCode = response.data.engineCode;
            cloudMakeResponse.engineMessage = response.data.engineMessage;
        }

        return cloudMakeResponse;
    }
}
