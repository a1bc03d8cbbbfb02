/*
 * Serializable tag entry that holds a language tag, a description and a show-icon flag, each with
 * a plain getter and setter.
 */
package com.lorlavia.mobile.tools.service.music;

import java.io.Serializable;

/**
 * 音乐Tag entity
 */
public class MusicTagBean implements Serializable {

    /**
     * A fixed id keeps earlier serialized instances readable after compatible changes to this
     * class.
     */
    private static final long serialVersionUID = -4118318558274313494L;
    private String langTag;
    private String description; // 描述
    private boolean showIcon;//是否显示icon

    public String getDescription() {
        return description;
    }

    public String getLangTag() {
        return langTag;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLangTag(String langTag) {
        this.langTag = langTag;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

}
