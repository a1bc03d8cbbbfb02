package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;

import java.util.List;

/**
 * Answer of /api/rest/tc/getTemplateGroupListV2 (and its Cache route): the template groups (home
 * tabs) in order. TemplateProxy turns each Data into a TemplatePackageList.TemplateGroupListBean and
 * compares two answers field by field to skip repeats.
 */
public class TemplateGroupListResponse extends BaseResponse {

    public List<Data> data;

    public int ver;

    public static class Data {
        public String groupCode;
        public String title;
        public String intro;
        public String icon;
        public String banner;
        public int orderNo;
        public int size;
        public int newcount;
        public long expiretime;
        public long publishTime;
        public String publishType;
        /** JSON text: packageModifyTime and secondTabList (the group's second-level tags). */
        public String extend;
        public String event;
        public String lang;
        public String sceneCode;
        public String appmincode;
        public String appmaxcode;
        public String channel;
        public String model;
        public int platform;
        public int showEditFlag;
        public int state;
    }
}
