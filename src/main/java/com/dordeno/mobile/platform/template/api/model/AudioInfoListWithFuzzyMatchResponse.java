package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Answer of the template server's audio list with fuzzy match call (TemplateServiceApi): success, code and message.
 */
public class AudioInfoListWithFuzzyMatchResponse extends BaseResponse {
    public List<Data> data;

    /** One matched track. */
    public static class Data {
        public String audioInfoId;
        public int auid;
        public String name;
        public String author;
        public String album;
        public String audioUrl;
        public String coverUrl;
        public String duration;
        public String lrc;
        public int size;
        public int state;
    }
}
