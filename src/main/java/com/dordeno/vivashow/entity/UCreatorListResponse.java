package com.dordeno.vivashow.entity;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Answer of /api/rest/ucenter/v2/infoList: the creators asked for by uid.
 */
public class UCreatorListResponse extends BaseResponse {

    public Data data;

    public boolean isSuccess() {
        return success;
    }

    public static class Data {
        public List<UCreator> userDetailInfoModelList;
    }
}
