package com.dordeno.mobile.platform.valmevik.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Answer of the cloud file list (a page of made files); Data is also the answer of one file's
 * details.
 */
public class ValmeVikQueryListResponse extends BaseResponse {
    public List<Data> data;

    public static class Data {
        public String fileId;
        public String businessId;
        public String title;
        public int fileType;
        public String fileUrl;
        public String coverImageUrl;
        public String duration;
        public long createTime;
    }
}
