package com.dordeno.mobile.platform.oss.model;

import androidx.annotation.Keep;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/rest/oss/base/upload: where and with which credentials one file is uploaded.
 */
@Keep
public class OSSUploadResponse extends BaseResponse {

    @SerializedName("data")
    public Data data;

    @Keep
    public static class Data {
        /** Storage provider: "ali", "aws" or "cos". */
        public String provider;
        public String bucket;
        public String region;
        public String accessKey;
        public String accessSecret;
        public String securityToken;
        /** Expiry of the credentials, epoch milliseconds. */
        public long expireTime;
        /** Endpoint the file is sent to. */
        public String uploadHost;
        /** Object key of the file in the bucket. */
        public String filePath;
        /** Address the file can be read from once uploaded. */
        public String accessUrl;
    }
}
