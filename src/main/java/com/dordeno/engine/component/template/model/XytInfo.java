package com.dordeno.engine.component.template.model;

import com.dordeno.engine.component.template.keep.Keep;

/**
 * Database record for one installed template. XytInfoDaoImpl indexes it by ttidLong and by
 * filePath, so both must be set before it is inserted.
 */
@Keep
public class XytInfo {
    public int catagoryID;
    public int configureCount;
    public long createTime;
    public String extraInfo;
    public String fileName;
    public String filePath;
    /**
     * Compared with FromType.Local.value() at load time; local records are kept even when filePath
     * no longer exists on disk.
     */
    public int fromType;
    public Long id;
    public int layoutFlag;
    public boolean needDownload;
    public int streamHeight;
    public int streamWidth;
    /**
     * Held as a single string here, unlike the long array in XytEngineInfo.
     */
    public String subPasterId;
    /**
     * queryAllWithOutDft leaves out records that have this flag set.
     */
    public boolean templateDefault;
    public int templateType;
    public String title;
    public String ttidHexStr;
    public long ttidLong;
    public int version;
    public String xytZipttId;

    public int getCatagoryID() {
        return this.catagoryID;
    }

    public int getConfigureCount() {
        return this.configureCount;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * Used as a ConcurrentHashMap key, and that map throws on a null key, so a cached record needs
     * a non-null path.
     */
    public String getFilePath() {
        return this.filePath;
    }

    public int getFromType() {
        return this.fromType;
    }

    public Long getId() {
        return this.id;
    }

    public int getLayoutFlag() {
        return this.layoutFlag;
    }

    public boolean getNeedDownload() {
        return this.needDownload;
    }

    public int getStreamHeight() {
        return this.streamHeight;
    }

    public int getStreamWidth() {
        return this.streamWidth;
    }

    public String getSubPasterId() {
        return this.subPasterId;
    }

    public int getTemplateType() {
        return this.templateType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTtidHexStr() {
        return this.ttidHexStr;
    }

    public long getTtidLong() {
        return this.ttidLong;
    }

    public int getVersion() {
        return this.version;
    }

    public String getXytZipttId() {
        return this.xytZipttId;
    }

    public boolean isTemplateDefault() {
        return this.templateDefault;
    }

    public void setCatagoryID(int i) {
        this.catagoryID = i;
    }

    public void setConfigureCount(int i) {
        this.configureCount = i;
    }

    public void setCreateTime(long j) {
        this.createTime = j;
    }

    public void setExtraInfo(String str) {
        this.extraInfo = str;
    }

    public void setFileName(String str) {
        this.fileName = str;
    }

    /**
     * Changing the path after caching leaves the path index keyed by the old value.
     */
    public void setFilePath(String str) {
        this.filePath = str;
    }

    public void setFromType(int i) {
        this.fromType = i;
    }

    public void setId(Long l) {
        this.id = l;
    }

    public void setLayoutFlag(int i) {
        this.layoutFlag = i;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }

    public void setStreamHeight(int i) {
        this.streamHeight = i;
    }

    public void setStreamWidth(int i) {
        this.streamWidth = i;
    }

    public void setSubPasterId(String str) {
        this.subPasterId = str;
    }

    public void setTemplateDefault(boolean templateDefault) {
        this.templateDefault = templateDefault;
    }

    public void setTemplateType(int i) {
        this.templateType = i;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setTtidHexStr(String str) {
        this.ttidHexStr = str;
    }

    /**
     * Changing this after caching leaves the ttid index keyed by the old value, and deletes match
     * rows by this value.
     */
    public void setTtidLong(long j) {
        this.ttidLong = j;
    }

    public void setVersion(int i) {
        this.version = i;
    }

    public void setXytZipttId(String str) {
        this.xytZipttId = str;
    }
}
