/*
 * Holds share settings in one serializable object: text, link, title, sns type, target, remote
 * content and a list of media streams. Every setter returns this, so calls can be chained. The sns
 * type starts at -1 and direct sharing starts as true until a setter changes them.
 */
package com.dordeno.share.api.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareParamsConfig implements Serializable {
    /**
     * Fixed serial version, so serialized copies still load after fields are added.
     */
    private static final long serialVersionUID = -4226696600270140113L;

    /**
     * 是否是直接分享
     */
    private boolean isDirectlyShare = true;

    /***
     * 分享内容
     */
    private String mShareContent;

    /***
     * 分享URL
     */
    private String mShareUrl;

    /***
     * 分享标题
     */
    private String mShareTitle;

    /***
     * 分享的SNS类型
     */
    private int mShareSnsType = -1;

    /***
     * 需要分享的多媒体文件
     */
    private List<ShareStream> mStreams = new ArrayList<>();
    /**
     * 远程配置的分享内容
     */
    private String shareContentRemoteConfig;
    /**
     * 分享的目标
     */
    private String targetNum;

    public ShareParamsConfig setmShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
        return this;
    }

    public ShareParamsConfig setmShareContent(String mShareContent) {
        this.mShareContent = mShareContent;
        return this;
    }

    public ShareParamsConfig setmShareTitle(String mShareTitle) {
        this.mShareTitle = mShareTitle;
        return this;
    }

    public ShareParamsConfig setmShareSnsType(int mShareSnsType) {
        this.mShareSnsType = mShareSnsType;
        return this;
    }

    /**
     * Appends to the list without checking for null or duplicates; the same stream added twice
     * appears twice.
     */
    public ShareParamsConfig addStream(ShareStream stream) {
        mStreams.add(stream);
        return this;
    }

    /**
     * ArrayList.addAll throws NullPointerException if streams is null; the entries are added in
     * their given order.
     */
    public ShareParamsConfig addStreams(List<ShareStream> streams) {
        mStreams.addAll(streams);
        return this;
    }

    public ShareParamsConfig setShareContentRemoteConfig(String shareContentRemoteConfig) {
        this.shareContentRemoteConfig = shareContentRemoteConfig;
        return this;
    }

    public ShareParamsConfig setTargetNum(String targetNum) {
        this.targetNum = targetNum;
        return this;
    }

    public String getmShareContent() {
        return mShareContent;
    }

    public String getmShareUrl() {
        return mShareUrl;
    }

    public String getmShareTitle() {
        return mShareTitle;
    }

    public int getmShareSnsType() {
        return mShareSnsType;
    }

    /**
     * Returns the internal list itself, so changes made by the caller also change this config.
     */
    public List<ShareStream> getStreams() {
        return mStreams;
    }

    public boolean isDirectlyShare() {
        return isDirectlyShare;
    }

    /**
     * Overrides the default of true.
     */
    public ShareParamsConfig setDirectlyShare(boolean directlyShare) {
        isDirectlyShare = directlyShare;
        return this;
    }

    public String getShareContentRemoteConfig() {
        return shareContentRemoteConfig;
    }

    public String getTargetNum() {
        return targetNum;
    }
}
