/*
 * Gson target for a JSON reply holding a list of Data entries plus count and totalCount. Each Data
 * holds one template's fields, and convertToVidTemplate copies them into a new VidTemplate. Along
 * the way it renames them, turns boolean flags into 1 or 0 and the creator id into text, and uses
 * the template code both for the string ids and for a long parsed by
 * TemplateServiceUtils.hexToLong.
 */
package com.selterel.garvotia.template.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import java.util.List;

public class SearchTemplateRespExt {
    /**
     * Null when the reply carries no data array, so code iterating it needs a null check.
     */
    @SerializedName("data")
    public List<Data> data;
    @SerializedName("count")
    public int count;
    @SerializedName("totalCount")
    public int totalCount;

    /**
     * Non-static inner class, so each instance keeps a reference to its enclosing
     * SearchTemplateRespExt and cannot be created without one.
     */
    @Keep
    public class Data {

        @SerializedName("author")
        public String author;
        @SerializedName("creatorId")
        public long creatorId;
        @SerializedName("downUrl")
        public String downUrl;
        /**
         * Kept as a string and passed to VidTemplate.setDuration as is, without parsing.
         */
        @SerializedName("duration")
        public String duration;
        @SerializedName("eventFromTemplateInfo")
        public String eventFromTemplateInfo;
        @SerializedName("extendFromTemplateInfoCountry")
        public String extendFromTemplateInfoCountry;
        @SerializedName("height")
        public int height;
        @SerializedName("hotFlag")
        public boolean hotFlag;
        @SerializedName("iconFromTemplate")
        public String iconFromTemplate;
        /**
         * id is an int, while templateCode is the string key that becomes ttid.
         */
        @SerializedName("id")
        public int id;
        @SerializedName("introFromTemplate")
        public String introFromTemplate;
        @SerializedName("countryCode")
        public String countryCode;
        @SerializedName("lang")
        public String lang;
        @SerializedName("likeCount")
        public int likeCount;
        @SerializedName("newFlag")
        public boolean newFlag;
        @SerializedName("flag")
        public int flag;
        @SerializedName("orderNoFromInfo")
        public int orderNoFromInfo;
        @SerializedName("points")
        public int points;
        @SerializedName("previewType")
        public int previewType;
        @SerializedName("previewUrl")
        public String previewUrl;
        @SerializedName("publishTimeFromTemplate")
        public long publishTimeFromTemplate;
        @SerializedName("recommendFlag")
        public boolean recommendFlag;
        @SerializedName("sceneCode")
        public int sceneCode;
        @SerializedName("showImg")
        public String showImg;
        @SerializedName("subTcid")
        public String subTcid;
        @SerializedName("tcid")
        public String tcid;
        @SerializedName("templateCode")
        public String templateCode;
        @SerializedName("templateExtend")
        public String templateExtend;
        @SerializedName("templateImgLength")
        public int templateImgLength;
        @SerializedName("templateRule")
        public String templateRule;
        @SerializedName("templateTextLength")
        public int templateTextLength;
        @SerializedName("titleFromTemplate")
        public String titleFromTemplate;
        @SerializedName("version")
        public int version;
        @SerializedName("width")
        public int width;
        @SerializedName("sceneName")
        public String sceneName;
        @SerializedName("size")
        public int size;
        @SerializedName("showImage")
        public String showImage;
        @SerializedName("model")
        public String model;



        /**
         * Creates a new VidTemplate on each call and only reads this Data; JSON nulls pass through
         * to the string setters unchanged.
         */
        public VidTemplate convertToVidTemplate() {
            VidTemplate template = new VidTemplate();
            template.setAuthor(author);
            // Concatenation gives the decimal text of the long, e.g. 1024 becomes "1024" and a
            // missing value becomes "0".
            template.setCreatorId("" + creatorId);
            template.setDownurl(downUrl);
            template.setDuration(duration);
            template.setEventFromTemplateInfo(eventFromTemplateInfo);
            template.setExtendFromTemplateInfoCountry(extendFromTemplateInfoCountry);
            template.setHeight(height);
            // Booleans map to ints, true to 1 and false to 0, as for newFlag and recommendFlag
            // below.
            template.setHotflag(hotFlag ? 1 : 0);
            template.setIcon(iconFromTemplate);
            template.setId(id);
            template.setIntro(introFromTemplate);
            template.setLang(lang);
            template.setLikecount(likeCount);
            template.setNewflag(newFlag ? 1 : 0);
            template.setOrderno(orderNoFromInfo);
            template.setPoints(points);
            template.setPreviewtype(previewType);
            template.setPreviewurl(previewUrl);
            template.setPublishtime(publishTimeFromTemplate);
            template.setRecommendflag(recommendFlag ? 1 : 0);
            template.setScenecode(sceneCode);
            template.setShowImg(showImg);
            // subTcid is stored as the template's subtype.
            template.setSubtype(subTcid);
            template.setTcid(tcid);
            // templateCode fills three targets: ttid, templateCode and, at the end, the long ttid.
            template.setTtid(templateCode);
            template.setTemplateCode(templateCode);
            template.setTemplateExtend(templateExtend);
            template.setTemplateImgLength(templateImgLength);
            template.setTemplateRule(templateRule);
            template.setTemplateTextLength(templateTextLength);
            template.setTitle(titleFromTemplate);
            // titleFromTemplate fills both title and titleFromTemplate, so the two start equal.
            template.setTitleFromTemplate(titleFromTemplate);
            template.setVer(version);
            template.setWidth(width);
            // hexToLong reads templateCode as hexadecimal, and whatever it yields for a null or
            // non-hex code lands in ttidLong.
            template.setTtidLong(TemplateServiceUtils.hexToLong(templateCode));

            return template;
        }
    }
}
