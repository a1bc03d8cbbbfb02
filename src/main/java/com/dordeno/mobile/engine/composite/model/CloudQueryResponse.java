/*
 * Converts query results from three cloud response types into one flat result with ids, output
 * file and cover URLs, duration and engine status. The converter picks a branch by concrete type,
 * and each branch fills only the fields its source provides, leaving the rest null.
 */
package com.dordeno.mobile.engine.composite.model;

import com.dordeno.mobile.engine.composite.keep.Keep;
import com.dordeno.mobile.platform.valmevik.model.ValmeVikQueryResponse;
import com.dordeno.mobile.platform.valmevik.model.SimpleValmeVikResponse;
import com.dordeno.mobile.platform.valmevik.model.TencentCompositeQueryResponse;
import com.dordeno.mobile.platform.httpcore.BaseResponse;

@Keep
public class CloudQueryResponse {
    public String businessId;
    public String taskId;
    public String fileUrl;
    public String coverImageUrl;
    public String duration;
    public String engineCode;
    public String engineMessage;

    /**
     * Null input gives null. Null data, or a type that matches no branch, gives an object with
     * every field null.
     */
    public static <T extends BaseResponse> CloudQueryResponse toCloudQueryResponse(T baseResponse) {
        if (baseResponse == null) {
            return null;
        }
        CloudQueryResponse cloudQueryResponse = new CloudQueryResponse();
        if (baseResponse instanceof ValmeVikQueryResponse) {
            ValmeVikQueryResponse response = (ValmeVikQueryResponse) baseResponse;
            if (response.data == null) {
                return cloudQueryResponse;
            }
            cloudQueryResponse.businessId = response.data.businessId;
            cloudQueryResponse.taskId = response.data.taskId;
            cloudQueryResponse.fileUrl = response.data.fileUrl;
            cloudQueryResponse.coverImageUrl = response.data.coverImageUrl;
            cloudQueryResponse.duration = response.data.duration;
            cloudQueryResponse.engineCode = response.data.engineCode;
            cloudQueryResponse.engineMessage = response.data.engineMessage;
        } else if (baseResponse instanceof TencentCompositeQueryResponse) {
            TencentCompositeQueryResponse response = (TencentCompositeQueryResponse) baseResponse;
            if (response.data == null) {
                return cloudQueryResponse;
            }
            // This source provides a single request id, so it fills both businessId and taskId,
            // while coverImageUrl and duration stay null.
            cloudQueryResponse.businessId = response.data.requestId;
            cloudQueryResponse.taskId = response.data.requestId;
            cloudQueryResponse.engineCode = response.data.engineCode;
            cloudQueryResponse.engineMessage = response.data.engineMessage;

            // The ids and status fields are set before this check, so a missing video output still
            // reports engine code and message, with fileUrl left null.
            if (response.data.videoFaceFusionOutput == null) {
                return cloudQueryResponse;
            }
            cloudQueryResponse.fileUrl = response.data.videoFaceFusionOutput.videoUrl;
        } else if (baseResponse instanceof SimpleValmeVikResponse) {
            SimpleValmeVikResponse response = (SimpleValmeVikResponse) baseResponse;
            if (response.data == null) {
                return cloudQueryResponse;
            }
            // Only the file URL, cover URL and duration are copied here. Both ids, engine code and
            // engine message stay null.
            cloudQueryResponse.fileUrl = response.data.url;
            cloudQueryResponse.coverImageUrl = response.data.coverImageUrl;
            cloudQueryResponse.duration = response.data.duration;
        }

        return cloudQueryResponse;
    }
}
