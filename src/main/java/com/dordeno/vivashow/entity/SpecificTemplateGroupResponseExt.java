/*
 * Gson model for a response holding a count and a list of template entries, each field mapped from
 * a JSON key by @SerializedName. It has no logic: no field is derived, checked or merged, so pairs
 * such as title and titleFromTemplate stay separate values and any choice between them is left to
 * callers. Absent keys leave ints and longs at 0 and strings and lists at null.
 */
package com.dordeno.vivashow.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpecificTemplateGroupResponseExt {

    /**
     * Read as given from "count"; nothing ties it to the size of dataList, so the two may differ.
     */
    @SerializedName(value = "count")
    public int count;

    /**
     * Null when the "data" key is absent or null, so callers must check it before iterating.
     */
    @SerializedName(value = "data")
    public List<Data> dataList;

    @Keep
    public class Data {

        /**
         * appmaxcode and appmincode are strings, so any numeric comparison needs parsing first;
         * the FromTemplate variants are separate keys holding their own values.
         */
        @SerializedName(value = "appmaxcode")
        public String appmaxcode;

        @SerializedName(value = "appmaxcodeFromTemplate")
        public String appmaxcodeFromTemplate;

        @SerializedName(value = "appmincode")
        public String appmincode;

        @SerializedName(value = "appmincodeFromTemplate")
        public String appmincodeFromTemplate;

        /**
         * Flags here are plain ints, and a missing key reads as 0, which cannot be told apart from
         * an explicit 0.
         */
        @SerializedName(value = "audioFlag")
        public int audioFlag;

        @SerializedName(value = "auid")
        public int auid;

        @SerializedName(value = "author")
        public String author;

        @SerializedName(value = "banner")
        public String banner;

        @SerializedName(value = "channel")
        public String channel;

        @SerializedName(value = "countryCode")
        public String countryCode;

        @SerializedName(value = "creatorAddress")
        public String creatorAddress;

        @SerializedName(value = "creatorAvatarUrl")
        public String creatorAvatarUrl;

        @SerializedName(value = "creatorBirthday")
        public String creatorBirthday;

        @SerializedName(value = "creatorCountry")
        public String creatorCountry;

        @SerializedName(value = "creatorExtendInfo")
        public String creatorExtendInfo;

        @SerializedName(value = "creatorGender")
        public int creatorGender;

        @SerializedName(value = "creatorId")
        public String creatorId;

        @SerializedName(value = "creatorLanguage")
        public String creatorLanguage;

        @SerializedName(value = "creatorName")
        public String creatorName;

        @SerializedName(value = "downUrl")
        public String downUrl;

        @SerializedName(value = "downcount")
        public int downcount;

        /**
         * duration arrives as a String, unlike the numeric size fields, so its format is whatever
         * the JSON holds.
         */
        @SerializedName(value = "duration")
        public String duration;

        @SerializedName(value = "event")
        public String event;

        @SerializedName(value = "eventFromTemplateInfo")
        public String eventFromTemplateInfo;

        /**
         * Held as a long; an absent key gives 0, which callers cannot tell apart from a real 0.
         */
        @SerializedName(value = "expireTime")
        public long expireTime;

        @SerializedName(value = "expireTimeFromTemplate")
        public long expireTimeFromTemplate;

        @SerializedName(value = "extend")
        public String extend;

        @SerializedName(value = "extendFromTemplateInfoCountry")
        public String extendFromTemplateInfoCountry;

        @SerializedName(value = "extraInfo")
        public String extraInfo;

        @SerializedName(value = "fileformat")
        public String fileformat;

        @SerializedName(value = "filename")
        public String filename;

        /**
         * filesize is an int, so it holds values only up to 2,147,483,647.
         */
        @SerializedName(value = "filesize")
        public int filesize;

        @SerializedName(value = "flag")
        public int flag;

        @SerializedName(value = "flagForGroup")
        public int flagForGroup;

        @SerializedName(value = "groupCode")
        public String groupCode;

        @SerializedName(value = "height")
        public int height;

        @SerializedName(value = "hotFlag")
        public int hotFlag;

        @SerializedName(value = "icon")
        public String icon;

        @SerializedName(value = "iconFromTemplate")
        public String iconFromTemplate;

        @SerializedName(value = "imageInfo")
        public String imageInfo;

        @SerializedName(value = "intro")
        public String intro;

        @SerializedName(value = "introFromTemplate")
        public String introFromTemplate;

        /**
         * isShow is an int, not a boolean, so the key must hold a number rather than JSON true or
         * false.
         */
        @SerializedName(value = "isShow")
        public int isShow;

        @SerializedName(value = "lang")
        public String lang;

        @SerializedName(value = "likecount")
        public int likecount;

        @SerializedName(value = "model")
        public String model;

        @SerializedName(value = "modelFromTemplate")
        public String modelFromTemplate;

        @SerializedName(value = "newFlag")
        public int newFlag;

        @SerializedName(value = "newcount")
        public int newcount;

        /**
         * Three separate ordering numbers come from three keys; none is chosen over or combined
         * with another here.
         */
        @SerializedName(value = "orderNo")
        public int orderNo;

        @SerializedName(value = "orderNoFromInfo")
        public int orderNoFromInfo;

        @SerializedName(value = "orderNoFromTemplate")
        public int orderNoFromTemplate;

        @SerializedName(value = "platform")
        public int platform;

        @SerializedName(value = "points")
        public int points;

        @SerializedName(value = "previewtype")
        public int previewtype;

        @SerializedName(value = "previewurl")
        public String previewurl;

        @SerializedName(value = "price")
        public int price;

        @SerializedName(value = "productId")
        public int productId;

        @SerializedName(value = "publishTime")
        public long publishTime;

        @SerializedName(value = "publishTimeFromTemplate")
        public long publishTimeFromTemplate;

        @SerializedName(value = "publishType")
        public String publishType;

        @SerializedName(value = "recommendFlag")
        public int recommendFlag;

        @SerializedName(value = "sceneCode")
        public int sceneCode;

        @SerializedName(value = "showEditFlag")
        public int showEditFlag;

        @SerializedName(value = "showImg")
        public String showImg;

        @SerializedName(value = "singleTemplateOrderNo")
        public String singleTemplateOrderNo;

        @SerializedName(value = "size")
        public int size;

        @SerializedName(value = "state")
        public int state;

        @SerializedName(value = "stateFromTemplate")
        public int stateFromTemplate;

        @SerializedName(value = "subTcid")
        public String subTcid;

        /**
         * Unlike the other Data fields, the Java name differs from its key: tagId is filled from
         * the JSON key "number", so editing the annotation changes what is read.
         */
        @SerializedName(value = "number")
        public List<Integer> tagId;

        @SerializedName(value = "tcid")
        public String tcid;

        @SerializedName(value = "templateCode")
        public String templateCode;

        @SerializedName(value = "templateCountryId")
        public int templateCountryId;

        @SerializedName(value = "templateExtend")
        public String templateExtend;

        @SerializedName(value = "templateImgLength")
        public int templateImgLength;

        @SerializedName(value = "templateRule")
        public String templateRule;

        @SerializedName(value = "templateTextLength")
        public int templateTextLength;

        @SerializedName(value = "templateType")
        public int templateType;

        @SerializedName(value = "title")
        public String title;

        @SerializedName(value = "titleFromTemplate")
        public String titleFromTemplate;

        @SerializedName(value = "traceId")
        public String traceId;

        /**
         * type, templateType and publishType are three separate keys; publishType is a String
         * while the other two are ints.
         */
        @SerializedName(value = "type")
        public int type;

        @SerializedName(value = "version")
        public int version;

        @SerializedName(value = "virFlag")
        public int virFlag;

        @SerializedName(value = "virUrl")
        public String virUrl;

        @SerializedName(value = "width")
        public int width;

        @SerializedName(value = "wordInfo")
        public String wordInfo;

    }

}
