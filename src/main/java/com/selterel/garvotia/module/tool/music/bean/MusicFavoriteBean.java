package com.selterel.garvotia.module.tool.music.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The favourite tracks, stored as one object in preferences (MusicFavoriteHelper.FAVORITE_KEY).
 */
public class MusicFavoriteBean implements Serializable {

    private List<AudioBean> list;

    public MusicFavoriteBean(List<AudioBean> list) {
        this.list = list;
    }

    public List<AudioBean> getList() {
        return list;
    }
}
