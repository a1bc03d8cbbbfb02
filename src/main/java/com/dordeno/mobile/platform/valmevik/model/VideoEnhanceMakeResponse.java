/*
 * Under data it carries the enhance job's business and task ids with the engine's code and
 * message, like the other make answers.
 */
package com.dordeno.mobile.platform.valmevik.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

/**
 * Answer of a video enhance make.
 */
public class VideoEnhanceMakeResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String businessId;
        public String taskId;
        public String engineCode;
        public String engineMessage;
    }
}
