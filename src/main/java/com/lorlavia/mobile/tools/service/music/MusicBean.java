/*
 * Mutable settings for one piece of music in a mix: the file and lyrics paths, the lyrics template
 * id, where and how long it is placed, which part of the source is used, and the mix percentage.
 * Each field has a getter, and every field except isReadBean also has a setter.
 */
package com.lorlavia.mobile.tools.service.music;

public class MusicBean { // 音乐类
    private String filePath;//文件路径
    private String lrcFilePath;//歌词地址
    private long lrcTemplateId;// 对应音乐的模板id
    private int startPos;//开始拼接的起始位置
    private int destLen;//拼接长度
    private int srcStartPos;//源文件的起始位置
    private int srcDestLen;//源文件的长度
    private boolean isReadBean;
    /**
     * Starts at 50 until setMixPresent is called, which stores any int as given.
     */
    private int mixPresent=50;// 默认50
    /**
     * Because this field is protected, subclasses can set it directly as well as through
     * setAutoConfirm.
     */
    protected boolean isAutoConfirm = false;

    public int getDestLen() {
        return destLen;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getLrcFilePath() {
        return lrcFilePath;
    }

    public long getLrcTemplateId() {
        return lrcTemplateId;
    }

    public int getMixPresent() {
        return mixPresent;
    }

    public int getSrcDestLen() {
        return srcDestLen;
    }

    public int getSrcStartPos() {
        return srcStartPos;
    }

    public int getStartPos() {
        return startPos;
    }

    public boolean isAutoConfirm() {
        return isAutoConfirm;
    }

    public boolean isReadBean() {
        return isReadBean;
    }

    public void setAutoConfirm(boolean autoConfirm) {
        isAutoConfirm = autoConfirm;
    }

    public void setDestLen(int destLen) {
        this.destLen = destLen;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setLrcFilePath(String lrcFilePath) {
        this.lrcFilePath = lrcFilePath;
    }

    public void setLrcTemplateId(long lrcTemplateId) {
        this.lrcTemplateId = lrcTemplateId;
    }

    public void setMixPresent(int mixPresent) {
        this.mixPresent = mixPresent;
    }

    public void setSrcDestLen(int srcDestLen) {
        this.srcDestLen = srcDestLen;
    }

    public void setSrcStartPos(int srcStartPos) {
        this.srcStartPos = srcStartPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }
}
