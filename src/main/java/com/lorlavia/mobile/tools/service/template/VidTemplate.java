/*
 * Holds one video template record: its list metadata, its creator details, and two JSON strings,
 * templateExtend and templateRule, from which many answers are computed on demand. The tcid and
 * subtype strings are matched against TemplateListType constants to classify the template, and
 * getTypeName walks those checks in a fixed priority to name its kind. Values inside the extend
 * string are read either by a fresh org.json or Gson parse on each call, or through
 * TemplateExtendBean instances that are parsed once and kept in fields. Instances sort by orderno
 * and travel as a Parcelable whose constructor, readFromParcel and writeToParcel share one field
 * order.
 */
package com.lorlavia.mobile.tools.service.template;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.engine.composite.CompositeSdkClient;
import com.dordeno.mobile.engine.composite.model.CompositeModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.Logger;

public class VidTemplate implements Parcelable, Comparable<VidTemplate> {

    /**
     * Where the template came from. Inner counts as cached in isCached and never needs a download
     * in isNeedDownload, and fake() sets Fake. The parcel stores the ordinal, so the declaration
     * order must stay the same between writer and reader.
     */
    public enum Source {
        Net,
        Inner,
        Son,
        Fake,
        Unknown
    }

    /**
     * Download progress of the template file. Its ordinal is parcelled, so the order matters. Ing
     * is the in-between state: for a non-Inner template it makes both isCached and isNeedDownload
     * false.
     */
    public enum DownloadState {
        None,
        Downloaded,
        Ing
    }


    /**
     * Returns 0, so the parcel is declared to hold no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Orders ascending by orderno, and any instance ranks after null. For example, orderno 3
     * against 5 gives -1. Using comparisons instead of subtracting the two ints avoids overflow:
     * Integer.MIN_VALUE minus 1 would wrap to a positive number and invert the order.
     */
    @Override
    public int compareTo(VidTemplate vidTemplate) {
        if (null == vidTemplate) {
            return 1;
        } else {
            if (this.getOrderno() > vidTemplate.getOrderno()) {
                return 1;
            } else if (vidTemplate.getOrderno() > this.getOrderno()) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Gson-filled view of an extend JSON string, with every field kept as a String. It is
     * Serializable so writeToParcel can carry it with writeSerializable. This class reads only
     * adFlag, isPro, materialMax and materialMin from it.
     */
    public static class TemplateExtendBean implements Serializable {

        private String textContentLength;
        private String isCustomDeductionEffect;
        private String adFlag;
        private String isPro;
        private String materialMax;
        private String materialMin;
        private String singleVideoDuration;
        private String isNeedCrop;
        private String dataType;
        private String isNeedFaceRecognition;

        /**
         * Any Gson failure is logged and turned into an empty bean whose fields are all null. A
         * null or empty input makes Gson return null instead, so callers must null-check the
         * result; both cached-bean getters do.
         */
        public static TemplateExtendBean fromTemplateExtendString(String templateExtend) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(templateExtend, TemplateExtendBean.class);
            } catch (Exception e) {
                Logger.error("TemplateExtendBean", e.getMessage());
                return new TemplateExtendBean();
            }
        }
    }

    /**
     * Starts at None, so a fresh non-Inner template reports isNeedDownload true until the state is
     * changed.
     */
    private DownloadState downloadState = DownloadState.None;
    private int flag;
    /**
     * Unknown by default; only fake() and setSource change it after construction.
     */
    private Source source = Source.Unknown;
    /**
     * When true, this excludes the template from isCloudOrCloudText even if every other condition
     * holds.
     */
    private boolean isLocalCloud = false;
    // 是否是热点
    @SerializedName("hotFlag")
    private int hotflag;

    private long ttidLong;
    private String filePath;
    private String dirPath;
    private boolean isTitleTheme;
    private boolean isSelected;
    private boolean isNativeAd = false;
    private boolean isTestFile;
    private boolean isSuggest;
    private String tcid;
    private String subtype;
    /**
     * Gson maps the JSON key recommendFlag here. isRecommend treats only the value 1 as true.
     */
    @SerializedName("recommendFlag")
    private int recommendflag;

    private boolean hasThumbnailInXyt;
    private String biz;
    private String appmaxcode;
    private String appmincode;
    private int aticId;
    private int audioFlag;
    private String author;
    private String channel;
    private int downcount;
    private String downurl;
    private String duration;
    private String event;
    private int eventchildno;
    private int eventno;
    private String extraInfo;
    private String fileformat;
    private String filename;
    private int filesize;
    private int height;
    private String icon;
    private int id;
    private int infoMark;
    private String intro;
    private String lang;
    private int likecount;
    private String previewurl;
    private int previewtype;
    private long publishtime;
    private int scenecode;
    private String showImg;
    private int ver;
    private int width;
    private int points;
    private int type;
    private int orderno;
    private String ttid;
    private String title;
    private String titleFromTemplate;
    private String templateRule;
    private String templateCode;
    private String templateExtend;
    private int templateImgLength;
    private int templateTextLength;
    /**
     * Gson maps the JSON key newFlag here. isNew treats only the value 1 as true.
     */
    @SerializedName("newFlag")
    private int newflag;
    private String creatorId;
    /**
     * Stored as an int so it can come from JSON flags; isBodySegment() is true only for 1.
     */
    private int isBodySegment;
    /**
     * Int flag, where 1 means true. parseEngineFunction overwrites it from the local composite
     * check, and it feeds isCloud2Funny and isCloudOrCloudText.
     */
    private int isCloudPreProcess;
    private boolean isForceCloud;
    /**
     * Defaults to true, so a template that has never run cloud preprocessing reads as successful.
     */
    private boolean isCloudPreProcessSuccess = true;
    private String eventFromTemplateInfo;
    private String extendFromTemplateInfoCountry;
    /**
     * Carried through the parcel only; isForcedFace reads the forcedFace key from templateExtend
     * instead of this field.
     */
    private int forcedFace;
    private boolean isCurrentCacheData;
    private boolean isOffline;

    /**
     * Starts at -1 and is kept across parcelling; nothing in this class reads it except getPos.
     */
    private int pos = -1;

    private String templateCategoryId;
    private String templateCategoryName;

    private String creatorName;
    private int creatorGender;
    private String creatorAvatarUrl;
    private String creatorAddress;
    private String creatorCountry;
    private String creatorLanguage;
    private String creatorBirthday;
    private String creatorExtendInfo;
    /**
     * Lazily parsed from extendFromTemplateInfoCountry by initExtendInfoCountBean, then reused by
     * isAd and isPro.
     */
    private TemplateExtendBean extendFromTemplateInfoCountryBean;
    /**
     * Lazily parsed from templateExtend by initExtendBean, then reused by the material-count
     * getters.
     */
    private TemplateExtendBean extendBean;

    private String traceId;

    /**
     * Package-private field that is still written to and read from the parcel, last in the field
     * order.
     */
    String testExtraInfo;

    /**
     * Leaves every field at its declared default: None, Unknown, pos -1 and cloud preprocessing
     * marked successful.
     */
    public VidTemplate() {
    }

    /**
     * Marks this instance as Fake and returns the same object, so it can be chained right after
     * construction.
     */
    public VidTemplate fake() {
        source = Source.Fake;
        return this;
    }

    public String getAppmaxcode() {
        return appmaxcode;
    }

    public String getAppmincode() {
        return appmincode;
    }

    public int getAticId() {
        return aticId;
    }

    public int getAudioFlag() {
        return audioFlag;
    }

    public String getAuthor() {
        return author;
    }

    public String getBiz() {
        return biz;
    }

    public String getChannel() {
        return channel;
    }

    public String getCreatorAddress() {
        return creatorAddress;
    }

    public String getCreatorAvatarUrl() {
        return creatorAvatarUrl;
    }

    public String getCreatorBirthday() {
        return creatorBirthday;
    }

    public String getCreatorCountry() {
        return creatorCountry;
    }

    public String getCreatorExtendInfo() {
        return creatorExtendInfo;
    }

    public int getCreatorGender() {
        return creatorGender;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public String getCreatorLanguage() {
        return creatorLanguage;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getDirPath() {
        return dirPath;
    }

    public int getDowncount() {
        return downcount;
    }

    public DownloadState getDownloadState() {
        return downloadState;
    }

    public String getDownurl() {
        return downurl;
    }

    public String getDuration() {
        return duration;
    }

    public String getEvent() {
        return event;
    }

    public String getEventFromTemplateInfo() {
        return eventFromTemplateInfo;
    }

    public int getEventchildno() {
        return eventchildno;
    }

    public int getEventno() {
        return eventno;
    }

    public String getExtendFromTemplateInfoCountry() {
        return extendFromTemplateInfoCountry;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileformat() {
        return fileformat;
    }

    public String getFilename() {
        return filename;
    }

    public int getFilesize() {
        return filesize;
    }

    public int getFlag() {
        return flag;
    }

    public int getHeight() {
        return height;
    }

    public int getHotflag() {
        return hotflag;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getInfoMark() {
        return infoMark;
    }

    public String getIntro() {
        return intro;
    }

    public String getLang() {
        return lang;
    }

    public int getLikecount() {
        return likecount;
    }

    /**
     * Reads materialMax from the cached extend bean. A missing key gives Integer.parseInt(null),
     * and a non-numeric value also throws NumberFormatException; both leave the result at 0. For
     * example, {"materialMax":"5"} gives 5, while {"materialMax":"five"} gives 0.
     */
    public int getMaterialMax() {
        initExtendBean();
        int materialMax = 0;
        try {
            if (extendBean != null) {
                materialMax = Integer.parseInt(extendBean.materialMax);
            }
        } catch (NumberFormatException ignored) {
        }
        return materialMax;
    }

    /**
     * Same path as getMaterialMax but for materialMin; a missing, null-bean or unparseable value
     * yields 0.
     */
    public int getMaterialMin() {
        initExtendBean();
        int materialMin = 0;
        try {
            if (extendBean != null) {
                materialMin = Integer.parseInt(extendBean.materialMin);
            }
        } catch (NumberFormatException ignored) {
        }
        return materialMin;
    }

    /**
     * Parses only while the cache is null. A null result (null or empty templateExtend) leaves it
     * null, so the next call tries again. After a bean is stored, later setTemplateExtend calls do
     * not reset it.
     */
    private void initExtendBean() {
        if (extendBean == null) {
            extendBean = TemplateExtendBean.fromTemplateExtendString(templateExtend);
        }
    }

    // XYT扩展字段中已经有文字内容的个数
    private int getTextSize() {
        // Accepts textContentList either as a real JSON array or as a string that holds an array.
        // For example, {"textContentList":"[\"a\",\"b\"]"} counts 2. A missing key, an empty
        // string or malformed JSON all give 0.
        if (!TextUtils.isEmpty(templateExtend)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(templateExtend);
                JSONArray textArray = jsonObject.optJSONArray("textContentList");
                if (textArray == null) {
                    // optString returns an empty string for a missing key, so this fallback runs
                    // only when the value is present but is not already an array.
                    String result = jsonObject.optString("textContentList");
                    if (!TextUtils.isEmpty(result)) {
                        textArray = new JSONArray(result);
                    }
                }
                if (textArray != null) {
                    return textArray.length();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public int getNewflag() {
        return newflag;
    }

    public int getOrderno() {
        return orderno;
    }

    public int getPoints() {
        return points;
    }

    public int getPos() {
        return pos;
    }

    public int getPreviewtype() {
        return previewtype;
    }

    public String getPreviewurl() {
        return previewurl;
    }

    public long getPublishtime() {
        return publishtime;
    }

    public int getRecommendflag() {
        return recommendflag;
    }

    public int getScenecode() {
        return scenecode;
    }

    public String getShowImg() {
        return showImg;
    }

    public Source getSource() {
        return source;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getTcid() {
        return tcid;
    }

    public String getTemplateCategoryId() {
        return templateCategoryId;
    }

    public String getTemplateCategoryName() {
        return templateCategoryName;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public String getTemplateExtend() {
        return templateExtend;
    }

    public int getTemplateImgLength() {
        return templateImgLength;
    }

    /**
     * templatePreviewUrls
     * 在xyt的扩展信息里获取
     */
    public ArrayList<String> getTemplatePrevUrls() {
        // Always returns a list, never null. An empty or unparseable extend string, or a missing
        // templatePreviewUrls array, gives an empty list. Unlike the text list, there is no
        // fallback for an array stored as a string.
        ArrayList<String> templatePreviewUrls = new ArrayList<>();
        final String templateExtendStr = getTemplateExtend();
        if (TextUtils.isEmpty(templateExtendStr)) {
            return templatePreviewUrls;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(templateExtendStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // jsonObject stays null only when the constructor threw, which turns a parse error into an
        // empty result.
        if (jsonObject == null) {
            return templatePreviewUrls;
        }
        JSONArray textArray = jsonObject.optJSONArray("templatePreviewUrls");

        if (textArray != null) {
            for (int i = 0; i < textArray.length(); i++) {
                templatePreviewUrls.add(textArray.optString(i));
            }
        }
        return templatePreviewUrls;
    }

    public String getTemplateRule() {
        return templateRule;
    }

    public int getTemplateTextLength() {
        return templateTextLength;
    }

    public String getTestExtraInfo() {
        return testExtraInfo;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleFromTemplate() {
        return titleFromTemplate;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getTtid() {
        return ttid;
    }

    public long getTtidLong() {
        return ttidLong;
    }

    /**
     * 解析拿到文字内容集合
     */
    public ArrayList<String> getTxtContentList() {
        // Same two-shape parsing as getTextSize, but it returns the entries in order. For example,
        // {"textContentList":["Hi","Bye"]} yields [Hi, Bye]. Every failure path returns an empty
        // list, never null.
        ArrayList<String> txtList = new ArrayList<>();
        final String templateExtendStr = getTemplateExtend();
        if (TextUtils.isEmpty(templateExtendStr)) {
            return txtList;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(templateExtendStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return txtList;
        }
        JSONArray textArray = jsonObject.optJSONArray("textContentList");
        if (textArray == null) {
            try {
                // A JSONException here is caught separately, so a bad string-encoded array leaves
                // textArray null and the method still returns the empty list.
                String result = jsonObject.optString("textContentList");
                if (!TextUtils.isEmpty(result)) {
                    textArray = new JSONArray(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (textArray != null && textArray.length() > 0) {
            for (int i = 0; i < textArray.length(); i++) {
                txtList.add(textArray.optString(i));
            }
        }
        return txtList;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        // The checks run in a fixed priority and the first match wins. isNameTheme comes before
        // isMastFunny, so a mAst template with text entries and templateImgLength 0 is named
        // name_theme. With templateImgLength 2 it falls through to the mAst name. Reordering these
        // branches changes the names of such overlapping templates.
        if (isNameTheme()) {
            return "name_theme";
        } else if (isNormalTheme()) {
            return TemplateListType.Theme.tName;
        } else if (isMastFunny()) {
            return TemplateListType.mAst.tName;
        } else if (isMastFreePoint()) {
            return TemplateListType.FreePointTheme.tName;
        } else if (isLyric()) {
            return TemplateListType.LyricTheme.tName;
        } else if (isCloudText() || isCloud()) {
            return TemplateListType.CloudTemplate.tName;
        } else if (isBeats()) {
            return TemplateListType.BeatsTheme.tName;
        } else if (isVvc()) {
            return TemplateListType.Vvc.tName;
        } else if (isCloudPicture()) {
            return TemplateListType.CloudPicTheme.tName;
        } else if (isCloudPictureGif()) {
            return TemplateListType.CloudPicGifTheme.tName;
        } else if (isAiFace()) {
            return TemplateListType.AiFaceTheme.tName;
        } else if (isStaticWallpaper()) {
            return TemplateListType.WallPaperTheme.tName;
        } else if (isLiveWallPaper()) {
            return TemplateListType.LiveWallpaperTheme.tName;
        } else {
            // Returned when no branch matches, including when tcid is neither 1 nor a wallpaper
            // tcid.
            return "unknow";
        }

    }

    public int getVer() {
        return ver;
    }

    public int getWidth() {
        return width;
    }

    /**
     * True only when the country-extend JSON has adFlag equal to the string "1". An absent, null
     * or unparseable country string gives false.
     */
    public boolean isAd() {
        initExtendInfoCountBean();
        if (extendFromTemplateInfoCountryBean != null) {
            return "1".equals(extendFromTemplateInfoCountryBean.adFlag);
        } else {
            return false;
        }
    }

    /**
     * The tcid must be "1" and subtype must equal the decimal string of the AiFaceTheme subtcid.
     * The same pattern is used by the other single-subtype checks below.
     */
    public boolean isAiFace() {
        return isCommonTcid()
                && TextUtils.equals(subtype, String.valueOf(TemplateListType.AiFaceTheme.subtcid));
    }

    /**
     * Applies only to tcid 1 with the plain CloudTemplate subtype, not to the face variants. The
     * code key of eventFromTemplateInfo must then equal "11002".
     */
    public boolean isAiKissHugEffect() {
        boolean isAiEffect = false;
        if (isCommonTcid() && TextUtils.equals(subtype, String.valueOf(TemplateListType.CloudTemplate.subtcid))) {
            String code = "";
            try {
                // A null or non-object eventFromTemplateInfo, or a missing code key, throws; the
                // exception is caught and code stays empty, so the result is false.
                JsonObject jsonObject = JsonParser.parseString(eventFromTemplateInfo).getAsJsonObject();
                code = jsonObject.get("code").getAsString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(code) && ("11002".equals(code))) {
                isAiEffect = true;
            }
        }
        return isAiEffect;
    }

    public boolean isBeats() {
        return isCommonTcid()
                && TextUtils.equals(subtype, String.valueOf(TemplateListType.BeatsTheme.subtcid));
    }

    /**
     * Only the value 1 counts; any other int, including 2, is false.
     */
    public boolean isBodySegment() {
        return isBodySegment == 1;
    }

    /**
     * Inner templates count as cached whatever their download state. For example, Source Net with
     * Downloaded is true, but Net with Ing is false.
     */
    public boolean isCached() {
        return (getSource() == Source.Inner || getDownloadState() == DownloadState.Downloaded);
    }

    /**
     * Matches tcid 1 with any of three subtypes: the plain cloud template, the single-face one and
     * the multi-face one.
     */
    public boolean isCloud() {
        return isCommonTcid() &&
                (TextUtils.equals(subtype, String.valueOf(TemplateListType.CloudTemplate.subtcid)) || TextUtils.equals(subtype, String.valueOf(TemplateListType.CloudSingleFaceTheme.subtcid)) || TextUtils.equals(subtype, String.valueOf(TemplateListType.CloudMultiFaceTheme.subtcid)));
    }

    /**
     * Needs a cloud, cloud-text or cloud-picture/gif subtype plus either body segmentation or
     * cloud preprocessing. For cloud and cloud-text templates this excludes isCloudOrCloudText,
     * because that method requires both flags to be off.
     */
    public boolean isCloud2Funny() {
        return (isCloud() || isCloudText() || isCloudPictureOrGif()) && (isBodySegment() || isCloudPreProcess());
    }

    /**
     * Every exclusion must hold. A single flag such as isCustomDeductionEffect 1 in the extend
     * JSON, a LocalCompatible rule type, or isLocalCloud makes the result false. Three of these
     * checks re-parse JSON on each call.
     */
    public boolean isCloudOrCloudText() {
        return (isCloud() || isCloudText()) && !isBodySegment() && !isCloudPreProcess() && !isNeedCustomAdjust() && !isMultiFaceEffect() && !isLocalCloud;
    }

    public boolean isCloudPicture() {
        return isCommonTcid() && TextUtils.equals(subtype, String.valueOf(TemplateListType.CloudPicTheme.subtcid));
    }

    public boolean isCloudPictureGif() {
        return isCommonTcid() && TextUtils.equals(subtype, String.valueOf(TemplateListType.CloudPicGifTheme.subtcid));
    }

    /**
     * True for either cloud picture subtype; equivalent to isCloudPicture() or
     * isCloudPictureGif().
     */
    public boolean isCloudPictureOrGif() {
        return isCommonTcid() &&
                (TextUtils.equals(subtype, String.valueOf(TemplateListType.CloudPicTheme.subtcid))
                        || TextUtils.equals(subtype, String.valueOf(TemplateListType.CloudPicGifTheme.subtcid)));
    }

    public boolean isCloudPreProcess() {
        return isCloudPreProcess == 1;
    }

    public boolean isCloudPreProcessSuccess() {
        return isCloudPreProcessSuccess;
    }

    public boolean isCloudText() {
        return isCommonTcid()
                && TextUtils.equals(subtype, String.valueOf(TemplateListType.CloudTextTemplate.subtcid));
    }

    public boolean isCurrentCacheData() {
        return isCurrentCacheData;
    }

    public boolean isForceCloud() {
        return isForceCloud;
    }

    /**
     * 扩展字段中 forcedFace 是否为 1
     */
    public boolean isForcedFace() {
        // Parses templateExtend on every call. optInt also converts numeric strings, so
        // "forcedFace":"1" counts as true, while a missing key gives 0 and so false.
        if (!TextUtils.isEmpty(templateExtend)) {
            JSONObject jsonObject;
            int forcedFace;
            try {
                jsonObject = new JSONObject(templateExtend);
                forcedFace = jsonObject.optInt("forcedFace");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return forcedFace == 1;
        }
        return false;
    }

    public boolean isHasThumbnailInXyt() {
        return hasThumbnailInXyt;
    }

    public boolean isHot() {
        return hotflag == 1;
    }

    /**
     * Uses the LiveWallpaperTheme tcid rather than the common tcid 1, so wallpaper checks are
     * independent of isCommonTcid.
     */
    public boolean isLiveWallPaper() {
        return isSameTcid(TemplateListType.LiveWallpaperTheme.tcid)
                && TextUtils.equals(subtype, String.valueOf(TemplateListType.LiveWallpaperTheme.subtcid));
    }

    public boolean isLocalCloud() {
        return isLocalCloud;
    }

    public boolean isLyric() {
        return isCommonTcid()
                && TextUtils.equals(subtype, String.valueOf(TemplateListType.LyricTheme.subtcid));
    }

    /**
     * True for either the mAst subtype or the free-point subtype.
     */
    public boolean isMast() {
        return isMastFunny() || isMastFreePoint();
    }

    /**
     * 自由点模板
     */
    public boolean isMastFreePoint() {
        return isCommonTcid()
                && TextUtils.equals(subtype, String.valueOf(TemplateListType.FreePointTheme.subtcid));
    }

    public boolean isMastFunny() {
        return isCommonTcid() && TextUtils.equals(subtype, String.valueOf(TemplateListType.mAst.subtcid));
    }

    /**
     * 多人脸单独处理特效的支持本地兼容策略
     */
    public boolean isMultiFaceEffect() {
        // Reads the type key of templateRule through Gson. A null or malformed rule, or a missing
        // key, is caught and yields false; only the exact string LocalCompatible yields true.
        String type = "";
        try {
            JsonObject jsonObject = JsonParser.parseString(templateRule).getAsJsonObject();
            type = jsonObject.get("type").getAsString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "LocalCompatible".equals(type);
    }

    public boolean isNameTheme() {
        // A name theme is a mAst template with at least one text entry in the extend JSON and
        // templateImgLength below 1. For example, two text entries and 0 images gives true.
        return isMastFunny() && getTextSize() > 0 && templateImgLength < 1;
    }

    public boolean isNativeAd() {
        return isNativeAd;
    }

    /**
     * Reads isCustomDeductionEffect straight from the extend JSON rather than from the cached
     * bean. Because optInt converts numeric strings, both 1 and "1" return true.
     */
    public boolean isNeedCustomAdjust() {
        if (!TextUtils.isEmpty(templateExtend)) {
            JSONObject jsonObject;
            int customDeductionEffect;
            try {
                jsonObject = new JSONObject(templateExtend);
                customDeductionEffect = jsonObject.optInt("isCustomDeductionEffect");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return customDeductionEffect == 1;
        }
        return false;
    }

    /**
     * True only for a non-Inner source whose state is still None. A null downloadState, which a
     * parcel can produce from -1, gives false.
     */
    public boolean isNeedDownload() {
        return getSource() != Source.Inner && getDownloadState() == DownloadState.None;
    }

    public boolean isNew() {
        return newflag == 1;
    }

    public boolean isNormalTheme() {
        return isCommonTcid()
                && TextUtils.equals(subtype, String.valueOf(TemplateListType.Theme.subtcid));
    }

    public boolean isOffline() {
        return isOffline;
    }

    /**
     * Same lookup as isAd, but on the isPro key of the country-extend bean; only the string "1"
     * gives true.
     */
    public boolean isPro() {
        initExtendInfoCountBean();
        if (extendFromTemplateInfoCountryBean != null) {
            return "1".equals(extendFromTemplateInfoCountryBean.isPro);
        } else {
            return false;
        }
    }

    public boolean isRecommend() {
        return recommendflag == 1;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Matches the WallPaperTheme tcid and subtcid pair, not the common tcid.
     */
    public boolean isStaticWallpaper() {
        return isSameTcid(TemplateListType.WallPaperTheme.tcid)
                && TextUtils.equals(subtype, String.valueOf(TemplateListType.WallPaperTheme.subtcid));
    }

    public boolean isSuggest() {
        return isSuggest;
    }

    /**
     * 是否支持二次编辑
     */
    public boolean isSupportSuperEdit() {
        // optBoolean accepts a JSON boolean or a true/false string, and treats anything else or a
        // missing key as false. Malformed JSON also returns false.
        final String templateExtendStr = getTemplateExtend();
        if (TextUtils.isEmpty(templateExtendStr)) {
            return false;
        }
        JSONObject jsonObject;
        boolean supportSuperEdit;
        try {
            jsonObject = new JSONObject(templateExtendStr);
            supportSuperEdit = jsonObject.optBoolean("supportSuperEdit");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return supportSuperEdit;
    }

    public boolean isTestFile() {
        return isTestFile;
    }

    public boolean isTitleTheme() {
        return isTitleTheme;
    }

    public boolean isVvc() {
        return isCommonTcid()
                && TextUtils.equals(subtype, String.valueOf(TemplateListType.Vvc.subtcid));
    }

    /**
     * True when either the static or the live wallpaper check matches.
     */
    public boolean isWallpaper() {
        return isStaticWallpaper() || isLiveWallPaper();
    }

    public void setAppmaxcode(String appmaxcode) {
        this.appmaxcode = appmaxcode;
    }

    public void setAppmincode(String appmincode) {
        this.appmincode = appmincode;
    }

    public void setAticId(int aticId) {
        this.aticId = aticId;
    }

    public void setAudioFlag(int audioFlag) {
        this.audioFlag = audioFlag;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    /**
     * 人体抠图标记
     */
    public void setBodySegment(int isBodySegment) {
        this.isBodySegment = isBodySegment;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 端云结合标记
     */
    public void setCloudPreProcess(int isCloudPreProcess) {
        this.isCloudPreProcess = isCloudPreProcess;
    }

    /**
     * 端云结合是否成功，默认为成功
     */
    public void setCloudPreProcessSuccess(boolean cloudPreProcessSuccess) {
        isCloudPreProcessSuccess = cloudPreProcessSuccess;
    }

    public void setCreatorAddress(String creatorAddress) {
        this.creatorAddress = creatorAddress;
    }

    public void setCreatorAvatarUrl(String creatorAvatarUrl) {
        this.creatorAvatarUrl = creatorAvatarUrl;
    }

    public void setCreatorBirthday(String creatorBirthday) {
        this.creatorBirthday = creatorBirthday;
    }

    public void setCreatorCountry(String creatorCountry) {
        this.creatorCountry = creatorCountry;
    }

    public void setCreatorExtendInfo(String creatorExtendInfo) {
        this.creatorExtendInfo = creatorExtendInfo;
    }

    public void setCreatorGender(int creatorGender) {
        this.creatorGender = creatorGender;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setCreatorLanguage(String creatorLanguage) {
        this.creatorLanguage = creatorLanguage;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCurrentCacheData(boolean currentCacheData) {
        isCurrentCacheData = currentCacheData;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public void setDowncount(int downcount) {
        this.downcount = downcount;
    }

    public void setDownloadState(DownloadState downloadState) {
        this.downloadState = downloadState;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setEventFromTemplateInfo(String eventFromTemplateInfo) {
        this.eventFromTemplateInfo = eventFromTemplateInfo;
    }

    public void setEventchildno(int eventchildno) {
        this.eventchildno = eventchildno;
    }

    public void setEventno(int eventno) {
        this.eventno = eventno;
    }

    /**
     * Only sets the string. If isAd or isPro has already cached a bean, this new value is not
     * re-parsed.
     */
    public void setExtendFromTemplateInfoCountry(String extendFromTemplateInfoCountry) {
        this.extendFromTemplateInfoCountry = extendFromTemplateInfoCountry;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileformat(String fileformat) {
        this.fileformat = fileformat;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFilesize(int filesize) {
        this.filesize = filesize;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setForceCloud(boolean forceCloud) {
        isForceCloud = forceCloud;
    }

    public void setHasThumbnailInXyt(boolean hasThumbnailInXyt) {
        this.hasThumbnailInXyt = hasThumbnailInXyt;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHotflag(int hotflag) {
        this.hotflag = hotflag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfoMark(int infoMark) {
        this.infoMark = infoMark;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public void setLocalCloud(boolean localCloud) {
        isLocalCloud = localCloud;
    }

    public void setNativeAd(boolean nativeAd) {
        isNativeAd = nativeAd;
    }

    public void setNewflag(int newflag) {
        this.newflag = newflag;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setPreviewtype(int previewtype) {
        this.previewtype = previewtype;
    }

    public void setPreviewurl(String previewurl) {
        this.previewurl = previewurl;
    }

    public void setPublishtime(long publishtime) {
        this.publishtime = publishtime;
    }

    public void setRecommendflag(int recommendflag) {
        this.recommendflag = recommendflag;
    }

    public void setScenecode(int scenecode) {
        this.scenecode = scenecode;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShowImg(String showImg) {
        this.showImg = showImg;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    /**
     * Changing subtype changes every classification check and getTypeName at once, since they all
     * compare this string.
     */
    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setSuggest(boolean suggest) {
        isSuggest = suggest;
    }

    /**
     * Compared as text against the decimal form of an int, so "1" is the common tcid but "01" or "
     * 1" is not.
     */
    public void setTcid(String tcid) {
        this.tcid = tcid;
    }

    public void setTemplateCategoryId(String templateCategoryId) {
        this.templateCategoryId = templateCategoryId;
    }

    public void setTemplateCategoryName(String templateCategoryName) {
        this.templateCategoryName = templateCategoryName;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    /**
     * Only sets the string. Methods that parse on each call see the new value, but an extend bean
     * already cached by the material-count getters is not reset.
     */
    public void setTemplateExtend(String templateExtend) {
        this.templateExtend = templateExtend;
    }

    public void setTemplateImgLength(int templateImgLength) {
        this.templateImgLength = templateImgLength;
    }

    public void setTemplateRule(String templateRule) {
        this.templateRule = templateRule;
    }

    public void setTemplateTextLength(int templateTextLength) {
        this.templateTextLength = templateTextLength;
    }

    public void setTestExtraInfo(String testExtraInfo) {
        this.testExtraInfo = testExtraInfo;
    }

    public void setTestFile(boolean testFile) {
        isTestFile = testFile;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleFromTemplate(String titleFromTemplate) {
        this.titleFromTemplate = titleFromTemplate;
    }

    public void setTitleTheme(boolean titleTheme) {
        isTitleTheme = titleTheme;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public void setTtidLong(long ttidLong) {
        this.ttidLong = ttidLong;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Restores fields in exactly the order writeToParcel writes them. Any field added, removed or
     * moved must change all three parcel methods together, or every later field is read from the
     * wrong offset.
     */
    public VidTemplate(Parcel in) {
        ttidLong = in.readLong();
        filePath = in.readString();
        dirPath = in.readString();
        int tmpDownloadState = in.readInt();
        // -1 stands for a null enum. Any other value indexes values() directly, so an ordinal
        // outside the current enum throws ArrayIndexOutOfBoundsException.
        downloadState = tmpDownloadState == -1 ? null : DownloadState.values()[tmpDownloadState];
        int tmpSource = in.readInt();
        source = tmpSource == -1 ? null : Source.values()[tmpSource];
        // Booleans are stored as single bytes, and any nonzero byte reads back as true.
        isTitleTheme = in.readByte() != 0;
        hasThumbnailInXyt = in.readByte() != 0;
        isTestFile = in.readByte() != 0;
        isSuggest = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        isNativeAd = in.readByte() != 0;
        biz = in.readString();
        appmaxcode = in.readString();
        appmincode = in.readString();
        aticId = in.readInt();
        audioFlag = in.readInt();
        author = in.readString();
        channel = in.readString();
        downcount = in.readInt();
        downurl = in.readString();
        duration = in.readString();
        event = in.readString();
        eventchildno = in.readInt();
        eventno = in.readInt();
        extraInfo = in.readString();
        fileformat = in.readString();
        filename = in.readString();
        filesize = in.readInt();
        height = in.readInt();
        hotflag = in.readInt();
        icon = in.readString();
        id = in.readInt();
        infoMark = in.readInt();
        intro = in.readString();
        lang = in.readString();
        likecount = in.readInt();
        newflag = in.readInt();
        orderno = in.readInt();
        points = in.readInt();
        previewtype = in.readInt();
        previewurl = in.readString();
        publishtime = in.readLong();
        recommendflag = in.readInt();
        scenecode = in.readInt();
        showImg = in.readString();
        subtype = in.readString();
        tcid = in.readString();
        templateExtend = in.readString();
        templateImgLength = in.readInt();
        templateTextLength = in.readInt();
        templateCode = in.readString();
        templateRule = in.readString();
        title = in.readString();
        titleFromTemplate = in.readString();
        ttid = in.readString();
        type = in.readInt();
        ver = in.readInt();
        width = in.readInt();
        eventFromTemplateInfo = in.readString();
        isBodySegment = in.readInt();
        isCloudPreProcess = in.readInt();
        isForceCloud = in.readByte() != 0;
        isCloudPreProcessSuccess = in.readByte() != 0;
        forcedFace = in.readInt();
        isCurrentCacheData = in.readByte() != 0;
        isOffline = in.readByte() != 0;
        creatorAddress = in.readString();
        creatorAvatarUrl = in.readString();
        creatorBirthday = in.readString();
        creatorCountry = in.readString();
        creatorExtendInfo = in.readString();
        creatorGender = in.readInt();
        creatorId = in.readString();
        creatorLanguage = in.readString();
        creatorName = in.readString();
        traceId = in.readString();
        templateCategoryId = in.readString();
        templateCategoryName = in.readString();
        pos = in.readInt();
        isLocalCloud = in.readByte() != 0;
        extendFromTemplateInfoCountry = in.readString();
        // The cached beans come back as Java-serialized objects. A null written on the other side
        // returns null, so the bean is parsed lazily again here.
        extendFromTemplateInfoCountryBean = (TemplateExtendBean) in.readSerializable();
        extendBean = (TemplateExtendBean) in.readSerializable();
        testExtraInfo = in.readString();
    }

    /**
     * Repeats the constructor's reads into an existing instance. It must follow the same field
     * order as writeToParcel, and it overwrites every parcelled field, including the cached beans.
     */
    public void readFromParcel(Parcel in) {
        ttidLong = in.readLong();
        filePath = in.readString();
        dirPath = in.readString();
        int tmpDownloadState = in.readInt();
        downloadState = tmpDownloadState == -1 ? null : DownloadState.values()[tmpDownloadState];
        int tmpSource = in.readInt();
        source = tmpSource == -1 ? null : Source.values()[tmpSource];
        isTitleTheme = in.readByte() != 0;
        hasThumbnailInXyt = in.readByte() != 0;
        isTestFile = in.readByte() != 0;
        isSuggest = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        isNativeAd = in.readByte() != 0;
        biz = in.readString();
        appmaxcode = in.readString();
        appmincode = in.readString();
        aticId = in.readInt();
        audioFlag = in.readInt();
        author = in.readString();
        channel = in.readString();
        downcount = in.readInt();
        downurl = in.readString();
        duration = in.readString();
        event = in.readString();
        eventchildno = in.readInt();
        eventno = in.readInt();
        extraInfo = in.readString();
        fileformat = in.readString();
        filename = in.readString();
        filesize = in.readInt();
        height = in.readInt();
        hotflag = in.readInt();
        icon = in.readString();
        id = in.readInt();
        infoMark = in.readInt();
        intro = in.readString();
        lang = in.readString();
        likecount = in.readInt();
        newflag = in.readInt();
        orderno = in.readInt();
        points = in.readInt();
        previewtype = in.readInt();
        previewurl = in.readString();
        publishtime = in.readLong();
        recommendflag = in.readInt();
        scenecode = in.readInt();
        showImg = in.readString();
        subtype = in.readString();
        tcid = in.readString();
        templateExtend = in.readString();
        templateImgLength = in.readInt();
        templateTextLength = in.readInt();
        templateCode = in.readString();
        templateRule = in.readString();
        title = in.readString();
        titleFromTemplate = in.readString();
        ttid = in.readString();
        type = in.readInt();
        ver = in.readInt();
        width = in.readInt();
        eventFromTemplateInfo = in.readString();
        isBodySegment = in.readInt();
        isCloudPreProcess = in.readInt();
        isForceCloud = in.readByte() != 0;
        isCloudPreProcessSuccess = in.readByte() != 0;
        forcedFace = in.readInt();
        isCurrentCacheData = in.readByte() != 0;
        isOffline = in.readByte() != 0;
        creatorAddress = in.readString();
        creatorAvatarUrl = in.readString();
        creatorBirthday = in.readString();
        creatorCountry = in.readString();
        creatorExtendInfo = in.readString();
        creatorGender = in.readInt();
        creatorId = in.readString();
        creatorLanguage = in.readString();
        creatorName = in.readString();
        traceId = in.readString();
        templateCategoryId = in.readString();
        templateCategoryName = in.readString();
        pos = in.readInt();
        isLocalCloud = in.readByte() != 0;
        extendFromTemplateInfoCountry = in.readString();
        extendFromTemplateInfoCountryBean = (TemplateExtendBean) in.readSerializable();
        extendBean = (TemplateExtendBean) in.readSerializable();
        testExtraInfo = in.readString();
    }

    /**
     * Defines the wire order that the Parcel constructor and readFromParcel must mirror field for
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ttidLong);
        dest.writeString(filePath);
        dest.writeString(dirPath);
        // Null enums are encoded as -1 so the readers can restore null instead of indexing
        // values().
        dest.writeInt(downloadState == null ? -1 : downloadState.ordinal());
        dest.writeInt(source == null ? -1 : source.ordinal());
        dest.writeByte((byte) (isTitleTheme ? 1 : 0));
        dest.writeByte((byte) (hasThumbnailInXyt ? 1 : 0));
        dest.writeByte((byte) (isTestFile ? 1 : 0));
        dest.writeByte((byte) (isSuggest ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isNativeAd ? 1 : 0));
        dest.writeString(biz);
        dest.writeString(appmaxcode);
        dest.writeString(appmincode);
        dest.writeInt(aticId);
        dest.writeInt(audioFlag);
        dest.writeString(author);
        dest.writeString(channel);
        dest.writeInt(downcount);
        dest.writeString(downurl);
        dest.writeString(duration);
        dest.writeString(event);
        dest.writeInt(eventchildno);
        dest.writeInt(eventno);
        dest.writeString(extraInfo);
        dest.writeString(fileformat);
        dest.writeString(filename);
        dest.writeInt(filesize);
        dest.writeInt(height);
        dest.writeInt(hotflag);
        dest.writeString(icon);
        dest.writeInt(id);
        dest.writeInt(infoMark);
        dest.writeString(intro);
        dest.writeString(lang);
        dest.writeInt(likecount);
        dest.writeInt(newflag);
        dest.writeInt(orderno);
        dest.writeInt(points);
        dest.writeInt(previewtype);
        dest.writeString(previewurl);
        dest.writeLong(publishtime);
        dest.writeInt(recommendflag);
        dest.writeInt(scenecode);
        dest.writeString(showImg);
        dest.writeString(subtype);
        dest.writeString(tcid);
        dest.writeString(templateExtend);
        dest.writeInt(templateImgLength);
        dest.writeInt(templateTextLength);
        dest.writeString(templateCode);
        dest.writeString(templateRule);
        dest.writeString(title);
        dest.writeString(titleFromTemplate);
        dest.writeString(ttid);
        dest.writeInt(type);
        dest.writeInt(ver);
        dest.writeInt(width);
        dest.writeString(eventFromTemplateInfo);
        dest.writeInt(isBodySegment);
        dest.writeInt(isCloudPreProcess);
        dest.writeByte((byte) (isForceCloud ? 1 : 0));
        dest.writeByte((byte) (isCloudPreProcessSuccess ? 1 : 0));
        dest.writeInt(forcedFace);
        dest.writeByte((byte) (isCurrentCacheData ? 1 : 0));
        dest.writeByte((byte) (isOffline ? 1 : 0));
        dest.writeString(creatorAddress);
        dest.writeString(creatorAvatarUrl);
        dest.writeString(creatorBirthday);
        dest.writeString(creatorCountry);
        dest.writeString(creatorExtendInfo);
        dest.writeInt(creatorGender);
        dest.writeString(creatorId);
        dest.writeString(creatorLanguage);
        dest.writeString(creatorName);
        dest.writeString(traceId);
        dest.writeString(templateCategoryId);
        dest.writeString(templateCategoryName);
        dest.writeInt(pos);
        dest.writeByte((byte) (isLocalCloud ? 1 : 0));
        dest.writeString(extendFromTemplateInfoCountry);
        // Both cached beans are sent as they are. A bean that was never parsed is null and
        // round-trips as null.
        dest.writeSerializable(extendFromTemplateInfoCountryBean);
        dest.writeSerializable(extendBean);
        dest.writeString(testExtraInfo);
    }

    /**
     * Parcel framework entry point: it builds each instance through the Parcel constructor and
     * allocates typed arrays for bulk reads.
     */
    public static final Creator<VidTemplate> CREATOR = new Creator<VidTemplate>() {
        @Override
        public VidTemplate createFromParcel(Parcel in) {
            return new VidTemplate(in);
        }

        @Override
        public VidTemplate[] newArray(int size) {
            return new VidTemplate[size];
        }
    };

    /**
     * The common tcid is the literal 1. Most subtype checks require it, while the wallpaper checks
     * supply their own tcid.
     */
    private boolean isCommonTcid() {
        return isSameTcid(1);
    }

    /**
     * Compares strings rather than parsing tcid, so a null tcid never throws and simply matches
     * nothing.
     */
    private boolean isSameTcid(int tcid) {
        return TextUtils.equals(this.tcid, String.valueOf(tcid));
    }

    /**
     * 解析模板信息，里面包含 cloud 相关的判断
     */
    public void parseEngineFunction() {
        // 本地支持合成时标记为端云结合
        CompositeModel.Builder compositeInfo = new CompositeModel.Builder();
        // Only the rule and extend strings go into the composite model. The result depends
        // entirely on CompositeSdkClient.checkCompositeSupportLocal for those two values.
        compositeInfo.templateRule = templateRule;
        compositeInfo.templateExtend = templateExtend;
        int ability = CompositeSdkClient.checkCompositeSupportLocal(compositeInfo.build());
        // An ability of 0 stores 1, and anything else stores 0. This method must run before
        // isCloud2Funny or isCloudOrCloudText if those should reflect the current rule and extend
        // strings.
        this.setCloudPreProcess(ability == 0 ? 1 : 0);
    }


    /**
     * 解析模板扩展字段（templateExtend）里的裁切宽高、人脸、素材数量及多人脸配置信息
     */
    public TemplateCropInfo parseTemplateCropInfo() {
        // Each value defaults to 0 and the face list to empty, so an empty extend string still
        // returns a complete TemplateCropInfo.
        int cropWidth = 0;
        int cropHeight = 0;
        int isNeedFaceRecognition = 0;
        int needFace = 0;
        int needClothes = 0;
        int materialMin = 0;
        int materialMax = 0;
        ArrayList<FaceConfig> list = new ArrayList<>();

        String templateExtendStr = getTemplateExtend();
        if (!TextUtils.isEmpty(templateExtendStr)) {
            try {
                JSONObject jsonObject = new JSONObject(templateExtendStr);
                // optInt tolerates missing keys and numeric strings, so these reads do not throw
                // on partial JSON.
                cropWidth = jsonObject.optInt("cropWidth");
                cropHeight = jsonObject.optInt("cropHeight");
                isNeedFaceRecognition = jsonObject.optInt("isNeedFaceRecognition");
                needFace = jsonObject.optInt("needFace");
                needClothes = jsonObject.optInt("needClothes");
                materialMin = jsonObject.optInt("materialMin");
                materialMax = jsonObject.optInt("materialMax");

                // An absent multiFaceConfig leaves the list empty; only an array value is
                // iterated.
                JSONArray multiFaceConfigArray = jsonObject.optJSONArray("multiFaceConfig");
                if (multiFaceConfigArray != null) {
                    for (int i = 0; i < multiFaceConfigArray.length(); i++) {
                        // These getters are strict. A non-object entry, or a missing
                        // needFaceDetection or needFaceNumber key, throws and stops the loop. The
                        // scalar values and any entries already added are kept, because they were
                        // assigned before the throw.
                        JSONObject object = multiFaceConfigArray.getJSONObject(i);
                        boolean needFaceDetection = object.getBoolean("needFaceDetection");
                        int needFaceNumber = object.getInt("needFaceNumber");
                        list.add(new FaceConfig(needFaceDetection, needFaceNumber));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Returned even after a parse failure, carrying whatever values were read before the
        // exception.
        return new TemplateCropInfo(cropWidth,
                cropHeight,
                isNeedFaceRecognition,
                needFace,
                needClothes,
                materialMin,
                materialMax,
                list);
    }

    /**
     * Same lazy pattern as initExtendBean but over extendFromTemplateInfoCountry; a null country
     * string is retried on each call.
     */
    private void initExtendInfoCountBean() {
        if (extendFromTemplateInfoCountryBean == null) {
            extendFromTemplateInfoCountryBean = TemplateExtendBean.fromTemplateExtendString(extendFromTemplateInfoCountry);
        }
    }

    /**
     * 封面帧位置，按每秒25帧换算为毫秒，不超过 duration；-1 或无值时为 0
     */
    public double parseCoverFrame(int duration) {
        // The result is measured against duration after parsing, so any failure leaves 0.0 before
        // that comparison.
        double coverFrame = 0.0;
        if (TextUtils.isEmpty(getTemplateExtend()))
            return coverFrame;

        Map map;
        try {
            Gson gson = new Gson();
            // Gson parses into a plain HashMap, which turns JSON numbers into Double. A string
            // value therefore fails the cast below with a ClassCastException, which the
            // RuntimeException catch absorbs.
            map = gson.fromJson(getTemplateExtend(), HashMap.class);
            Object object = map.get("coverFrame");
            if (object != null) {
                // -1 maps to 0. Any other value is treated as a frame count at 25 per second and
                // turned into milliseconds. For example, 50 becomes 50 / 25 * 1000 = 2000.0.
                coverFrame = (Double) object == -1 ? 0 : ((Double) object / 25) * 1000;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Caps the result at duration. For example, a 2000.0 cover frame with duration 1500
        // returns 1500.0. A negative duration is also returned as it is, since even the default
        // 0.0 exceeds it.
        if(coverFrame > duration){
            coverFrame = duration;
        }
        return coverFrame;
    }

    /**
     * 关键帧位置，按每秒25帧换算为毫秒；-1 时为 30000，无值时为 -2
     */
    public double parseKeyFrame() {
        // An empty extend string returns -2, the same value as a missing key, so callers cannot
        // tell those two cases apart.
        if (TextUtils.isEmpty(getTemplateExtend()))
            return -2;
        Map map;
        try {
            Gson gson = new Gson();
            map = gson.fromJson(getTemplateExtend(), HashMap.class);
            Object object = map.get("keyFrame");
            if (object != null) {
                // -1 maps to 30000 milliseconds. Any other value is frames at 25 per second, so 75
                // becomes 75 / 25 * 1000 = 3000.0.
                return (Double) object == -1 ? 30 * 1000 : ((Double) object / 25) * 1000;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Reached when the key is missing or when parsing or casting failed, for example a string
        // keyFrame value.
        return -2;
    }
}
