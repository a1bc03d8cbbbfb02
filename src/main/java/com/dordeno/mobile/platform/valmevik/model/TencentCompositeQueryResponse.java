/*
 * Result of polling a face-fusion job: Data holds the request id, the numeric job state and the
 * engine's code and message, with the made video's link nested in videoFaceFusionOutput.
 */
package com.dordeno.mobile.platform.valmevik.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of a face-fusion query: jobStatusCode 7 is done, 5 failed.
 */
public class TencentCompositeQueryResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String requestId;
        public int jobStatusCode;
        public String engineCode;
        public String engineMessage;
        public VideoFaceFusionOutput videoFaceFusionOutput;
    }

    public static class VideoFaceFusionOutput {
        public String videoUrl;
    }
}
