/*
 * Immutable result of an editor export: output and project locations, cover, text metadata,
 * duration, frame size, edit type, export time and file size. All fields are set once in the
 * constructor and read through getters.
 */
package com.lorlavia.mobile.tools.service.editor;

public class ExportResultBean {

    private final String exportUrl;
    private final String prjUrl;
    private final int exportTime;

    private final String strCoverURL;
    private final String title;
    private final String videodesc;
    private final String hashTag;
    /**
     * Stored as a long, while exportTime is an int and videoSize a float; no unit is fixed for any
     * of them here.
     */
    private final long duration;

    private final int width;
    private final int height;
    private final int editType;
    private final float videoSize;

    /**
     * Parameter order differs from field declaration order: exportTime comes after editType and
     * just before videoSize, so positional callers must follow this list.
     */
    public ExportResultBean(String exportUrl, String prjUrl,
                            String strCoverURL, String title, String videodesc, String hashTag, long duration,
                            int width, int height, int editType, int exportTime, float videoSize) {
        this.exportUrl = exportUrl;
        this.prjUrl = prjUrl;
        this.strCoverURL = strCoverURL;
        this.title = title;
        this.videodesc = videodesc;
        this.hashTag = hashTag;
        this.duration = duration;

        this.width = width;
        this.height = height;
        this.editType = editType;
        this.exportTime = exportTime;
        this.videoSize = videoSize;
    }

    public long getDuration() {
        return duration;
    }

    public int getEditType() {
        return editType;
    }

    public int getExportTime() {
        return exportTime;
    }

    public String getExportUrl() {
        return exportUrl;
    }

    public String getHashTag() {
        return hashTag;
    }

    public int getHeight() {
        return height;
    }

    public String getPrjUrl() {
        return prjUrl;
    }

    public String getStrCoverURL() {
        return strCoverURL;
    }

    public String getTitle() {
        return title;
    }

    public float getVideoSize() {
        return videoSize;
    }

    public String getVideodesc() {
        return videodesc;
    }

    public int getWidth() {
        return width;
    }
}
