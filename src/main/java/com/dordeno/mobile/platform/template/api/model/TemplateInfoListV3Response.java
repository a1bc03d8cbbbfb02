/*
 * Maps one page of templates as the common success, code and message plus a list of Data records.
 * Each record is flat: the template's ids and code, its texts and images, its download file, its
 * category, version and app range, its counters, and its flags.
 */
package com.dordeno.mobile.platform.template.api.model;

import com.dordeno.mobile.platform.httpcore.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of api/rest/tc/getTemplateInfoListV3: the templates of one category (tcid/subTcid), one
 * page. TemplateNetListBean.from turns it into rows.
 */
public class TemplateInfoListV3Response extends BaseResponse {

    /**
     * The JSON key stays data while Java code reads the list through the field a, so renaming the
     * field does not change the wire format.
     */
    @SerializedName("data")
    public List<Data> a;

    public static class Data {
        public int templateId;
        public String templateCode;
        public int templateCountryId;
        public String title;
        public String intro;
        public String icon;
        public String showImg;
        public String previewurl;
        public int previewtype;
        public String downUrl;
        /**
         * tcid and subTcid are strings, while templateId is an int.
         */
        public String tcid;
        public String subTcid;
        public int type;
        public int version;
        /**
         * The app version range comes as two strings, so comparing them needs a parse first.
         */
        public String appmincode;
        public String appmaxcode;
        public String channel;
        public String lang;
        public String author;
        public String duration;
        public String event;
        public int eventno;
        public int eventchildno;
        public String extraInfo;
        public String fileformat;
        public String filename;
        public int filesize;
        public int width;
        public int height;
        public int audioFlag;
        public int downcount;
        public int likecount;
        public int points;
        public int orderNo;
        public long publishTime;
        public int sceneCode;
        public int newFlag;
        public int hotFlag;
        public int recommendFlag;
        public String templateExtend;
        public int templateImgLength;
        public int templateTextLength;
    }
}
