/*
 * Groups one music class, a single recommended LyricInfoEntity and a list of further
 * LyricInfoEntity entries. The list starts empty, but setLyricInfoEntityList can replace it with
 * any list, including null.
 */
package com.selterel.garvotia.module.tool.music.bean;

import com.dordeno.vivashow.lyric.LyricInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HotMusicDataBean implements Serializable {

    private MusicClassBean musicClassBean;

    private LyricInfoEntity recommendLyricInfoEntity;

    private List<LyricInfoEntity> lyricInfoEntityList = new ArrayList<>();

    public List<LyricInfoEntity> getLyricInfoEntityList() {
        return lyricInfoEntityList;
    }

    public MusicClassBean getMusicClassBean() {
        return musicClassBean;
    }

    public LyricInfoEntity getRecommendLyricInfoEntity() {
        return recommendLyricInfoEntity;
    }

    public void setLyricInfoEntityList(List<LyricInfoEntity> lyricInfoEntityList) {
        this.lyricInfoEntityList = lyricInfoEntityList;
    }

    public void setMusicClassBean(MusicClassBean musicClassBean) {
        this.musicClassBean = musicClassBean;
    }

    /**
     * Stores the value read back by getRecommendLyricInfoEntity, not the list field.
     */
    public void setMusicList(LyricInfoEntity recommendLyricInfoEntity) {
        this.recommendLyricInfoEntity = recommendLyricInfoEntity;
    }

}
