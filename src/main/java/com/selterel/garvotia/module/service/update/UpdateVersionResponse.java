/*
 * Serializable holder describing an available app update: download URL and size, version name and
 * code, title, description, and two int flags for forced update and dialog display. Fields are
 * filled through setters. appVersion defaults to an empty string and title to "Update", so both
 * are non-null unless set to null. testValue builds a fixed sample instance.
 */
package com.selterel.garvotia.module.service.update;

import java.io.Serializable;

public class UpdateVersionResponse implements Serializable {

    /**
     * Returns a fixed sample with size 0, version code 10048, forced-update flag 0 and dialog flag
     * 1, independent of any server reply.
     */
    public static UpdateVersionResponse testValue(){
        UpdateVersionResponse response = new UpdateVersionResponse();
        response.apkSize = 0;
        response.apkUrl = "https://resource.example/vcm/42/20211227/171058/5309332009246720/53093320092467206.apk";
        response.appVersion = "1.3.7";
        response.appVersionCode = 10048;

        response.description = "Smaller app size - less memory space!! ?? \n" +
                "Download is very fast ? ? \n" +
                "New Magic Effects now available ? \n" +
                "Watch 100000 new videos!!! ?";
        response.isEnforceUpdate = 0;
        response.isPopDialog =1;
        response.title = "Update";
        return response;
    }

    private String apkUrl;

    private String description;//升级描述

    /**
     * An int flag rather than a boolean; the sample uses 0.
     */
    private int isEnforceUpdate;

    /**
     * Size in a long, which the sample leaves at 0.
     */
    private long apkSize;

    private String appVersion = "";

    /**
     * Numeric version code, separate from the display string in appVersion.
     */
    private int appVersionCode;

    private String title = "Update";

    /**
     * An int flag rather than a boolean; the sample sets it to 1.
     */
    private int isPopDialog;


    public long getApkSize() {
        return apkSize;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getDescription() {
        return description;
    }

    public int getIsEnforceUpdate() {
        return isEnforceUpdate;
    }

    public int getIsPopDialog() {
        return isPopDialog;
    }

    public String getTitle() {
        return title;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsEnforceUpdate(int isEnforceUpdate) {
        this.isEnforceUpdate = isEnforceUpdate;
    }

    public void setIsPopDialog(int isPopDialog) {
        this.isPopDialog = isPopDialog;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Builds a one-line debug string listing every field, including the download URL and the
     * description text.
     */
    @Override
    public String toString() {
        return "UpdateVersionResponse{" +
                "apkUrl='" + apkUrl + '\'' +
                ", description='" + description + '\'' +
                ", isEnforceUpdate=" + isEnforceUpdate +
                ", apkSize=" + apkSize + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appVersionCode='" + appVersionCode + '\'' +
                ", title='" + title + '\'' +
                ", isPopDialog=" + isPopDialog +
                '}';
    }
}
