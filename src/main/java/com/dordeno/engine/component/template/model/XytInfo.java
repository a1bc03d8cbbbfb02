/*
 * Mutable record with public fields and one plain getter and setter per field; XytInfoDaoImpl
 * stores these records and indexes them by filePath and by ttidLong.
 */
package com.dordeno.engine.component.template.model;

import com.dordeno.engine.component.template.keep.Keep;

@Keep
public class XytInfo {
    public int catagoryID;
    public int configureCount;
    public long createTime;
    public String extraInfo;
    public String fileName;
    /**
     * Key of XytInfoDaoImpl's path index, so it must be non-null for any record handed to it; at
     * load, a non-Local record is dropped if this file no longer exists.
     */
    public String filePath;
    /**
     * Compared with FromType.Local.value() at load; a Local record skips the file-existence check.
     */
    public int fromType;
    /**
     * Boxed, so unlike the primitive fields it can be null.
     */
    public Long id;
    public int layoutFlag;
    public boolean needDownload;
    public int streamHeight;
    public int streamWidth;
    /**
     * A single String here, while XytEngineInfo carries its sub-paster ids as a long array.
     */
    public String subPasterId;
    /**
     * Records with this flag set are left out by XytInfoDaoImpl.queryAllWithOutDft.
     */
    public boolean templateDefault;
    public int templateType;
    public String title;
    public String ttidHexStr;
    /**
     * Key of the ttid index and the column that XytInfoDaoImpl.deleteXytInfo deletes by; two
     * records with the same value share one index slot.
     */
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

    public void setCatagoryID(int catagoryID) {
        this.catagoryID = catagoryID;
    }

    public void setConfigureCount(int configureCount) {
        this.configureCount = configureCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Changing the path of a record already indexed leaves it under its old key in the path index,
     * so queryByPath finds it only by the old path.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLayoutFlag(int layoutFlag) {
        this.layoutFlag = layoutFlag;
    }

    public void setNeedDownload(boolean needDownload) {
        this.needDownload = needDownload;
    }

    public void setStreamHeight(int streamHeight) {
        this.streamHeight = streamHeight;
    }

    public void setStreamWidth(int streamWidth) {
        this.streamWidth = streamWidth;
    }

    public void setSubPasterId(String subPasterId) {
        this.subPasterId = subPasterId;
    }

    public void setTemplateDefault(boolean templateDefault) {
        this.templateDefault = templateDefault;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTtidHexStr(String ttidHexStr) {
        this.ttidHexStr = ttidHexStr;
    }

    /**
     * Changing the ttid of a record already indexed leaves it under its old key in the ttid index.
     */
    public void setTtidLong(long ttidLong) {
        this.ttidLong = ttidLong;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setXytZipttId(String xytZipttId) {
        this.xytZipttId = xytZipttId;
    }
}
