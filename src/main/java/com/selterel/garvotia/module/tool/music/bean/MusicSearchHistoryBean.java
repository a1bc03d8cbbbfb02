package com.selterel.garvotia.module.tool.music.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The music search keywords, newest first, stored as one object in preferences.
 */
public class MusicSearchHistoryBean implements Serializable {

    private List<String> list;

    public MusicSearchHistoryBean(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }
}
