package com.lorlavia.mobile.tools.service.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an exported or cloud-composed template video carries to the upload and preview pages.
 */
public class UploadTemplateParams implements Parcelable {

    public String templateId;
    public String templateName;
    public String templateType;
    public String categoryId;
    public String categoryName;
    public int fromPos = -1;
    public String from;
    public String videoPath;
    public String thumbPath;
    public String picturePath;
    public String mVideoType;
    public int mVideoWidth;
    public int mVideoHeight;
    public long mVideoDuration;
    public int isNeedWaterMark;
    public int privateState;
    public String musicId;
    public String musicName;
    public String filterId;
    public String filterName;
    public String stickerId;
    public String stickerName;
    public String titleId;
    public String titleName;
    public String textEdited;
    public String mHashTag;

    public UploadTemplateParams() {
    }

    protected UploadTemplateParams(Parcel in) {
        templateId = in.readString();
        templateName = in.readString();
        templateType = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        fromPos = in.readInt();
        from = in.readString();
        videoPath = in.readString();
        thumbPath = in.readString();
        picturePath = in.readString();
        mVideoType = in.readString();
        mVideoWidth = in.readInt();
        mVideoHeight = in.readInt();
        mVideoDuration = in.readLong();
        isNeedWaterMark = in.readInt();
        privateState = in.readInt();
        musicId = in.readString();
        musicName = in.readString();
        filterId = in.readString();
        filterName = in.readString();
        stickerId = in.readString();
        stickerName = in.readString();
        titleId = in.readString();
        titleName = in.readString();
        textEdited = in.readString();
        mHashTag = in.readString();
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getFromPos() {
        return fromPos;
    }

    public void setFromPos(int fromPos) {
        this.fromPos = fromPos;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getmVideoType() {
        return mVideoType;
    }

    public void setmVideoType(String mVideoType) {
        this.mVideoType = mVideoType;
    }

    public int getmVideoWidth() {
        return mVideoWidth;
    }

    public void setmVideoWidth(int mVideoWidth) {
        this.mVideoWidth = mVideoWidth;
    }

    public int getmVideoHeight() {
        return mVideoHeight;
    }

    public void setmVideoHeight(int mVideoHeight) {
        this.mVideoHeight = mVideoHeight;
    }

    public long getmVideoDuration() {
        return mVideoDuration;
    }

    public void setmVideoDuration(long mVideoDuration) {
        this.mVideoDuration = mVideoDuration;
    }

    public int getIsNeedWaterMark() {
        return isNeedWaterMark;
    }

    public void setIsNeedWaterMark(int isNeedWaterMark) {
        this.isNeedWaterMark = isNeedWaterMark;
    }

    public int getPrivateState() {
        return privateState;
    }

    public void setPrivateState(int privateState) {
        this.privateState = privateState;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getStickerId() {
        return stickerId;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public String getStickerName() {
        return stickerName;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTextEdited() {
        return textEdited;
    }

    public void setTextEdited(String textEdited) {
        this.textEdited = textEdited;
    }

    public String getmHashTag() {
        return mHashTag;
    }

    public void setmHashTag(String mHashTag) {
        this.mHashTag = mHashTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(templateId);
        dest.writeString(templateName);
        dest.writeString(templateType);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeInt(fromPos);
        dest.writeString(from);
        dest.writeString(videoPath);
        dest.writeString(thumbPath);
        dest.writeString(picturePath);
        dest.writeString(mVideoType);
        dest.writeInt(mVideoWidth);
        dest.writeInt(mVideoHeight);
        dest.writeLong(mVideoDuration);
        dest.writeInt(isNeedWaterMark);
        dest.writeInt(privateState);
        dest.writeString(musicId);
        dest.writeString(musicName);
        dest.writeString(filterId);
        dest.writeString(filterName);
        dest.writeString(stickerId);
        dest.writeString(stickerName);
        dest.writeString(titleId);
        dest.writeString(titleName);
        dest.writeString(textEdited);
        dest.writeString(mHashTag);
    }

    public static final Creator<UploadTemplateParams> CREATOR = new Creator<UploadTemplateParams>() {
        @Override
        public UploadTemplateParams createFromParcel(Parcel in) {
            return new UploadTemplateParams(in);
        }

        @Override
        public UploadTemplateParams[] newArray(int size) {
            return new UploadTemplateParams[size];
        }
    };
}
