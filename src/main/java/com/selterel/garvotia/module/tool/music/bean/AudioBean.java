/*
 * Wraps one network audio entry (netBean) and, once set, a local media item (topMediaItem) so the
 * pair can be used as an IMusicLibraryBean. Static helpers turn two network response shapes into
 * AudioBean lists, and convert between TopMediaItem and the TopMusic database entity. hasDownload
 * and getMediaItem both read topMediaItem, so an item only counts as downloaded after
 * setTopMediaItem has been called. The isTempBean and isSelected flags are only stored here and
 * are set by callers.
 */
package com.selterel.garvotia.module.tool.music.bean;

import com.dordeno.vivashow.lyric.LyricAudioEntity;
import com.dordeno.vivashow.lyric.LyricInfoEntity;
import com.dordeno.wecycle.module.db.entity.TopMusic;
import com.lorlavia.mobile.tools.service.editor.IMusicLibraryBean;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.lorlavia.mobile.tools.service.music.TopMediaItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AudioBean implements IMusicLibraryBean, Serializable {

    /**
     * Network metadata for the track; set by the parse helpers or by setNetBean, otherwise null.
     */
    private LyricInfoEntity.AudiolistBean netBean;

    public void setTopMediaItem(TopMediaItem topMediaItem) {
        this.topMediaItem = topMediaItem;
    }

    /**
     * Null until setTopMediaItem is called; hasDownload and getMediaItem both depend on it.
     */
    private TopMediaItem topMediaItem;

    private boolean isTempBean = false;
    private boolean isSelected = false;

    /**
     * Builds one AudioBean per element in the same order, sharing each element rather than copying
     * it; an empty list gives an empty result and a null list throws NullPointerException in the
     * loop.
     */
    public static List<AudioBean> parseList(List<LyricInfoEntity.AudiolistBean> list) {
        ArrayList<AudioBean> audioBeans = new ArrayList<>();
        for (LyricInfoEntity.AudiolistBean audiolistBean : list) {
            AudioBean audioBean = new AudioBean();
            audioBean.setNetBean(audiolistBean);
            audioBeans.add(audioBean);
        }
        return audioBeans;
    }

    /**
     * Search results use a different entity type, so each field is copied into a new AudiolistBean
     * and then wrapped the same way parseList does.
     */
    public static List<AudioBean> parseSearchList(List<LyricAudioEntity.DataBean> list) {
        ArrayList<AudioBean> audioBeans = new ArrayList<>();
        for (LyricAudioEntity.DataBean audiolistBean : list) {
            LyricInfoEntity.AudiolistBean bean = new LyricInfoEntity.AudiolistBean();
            bean.setAlbum(audiolistBean.getAlbum());
            // The numeric id becomes the string audioid, for example 42 becomes "42".
            bean.setAudioid(String.valueOf(audiolistBean.getId()));
            bean.setAudiourl(audiolistBean.getAudioUrl());
            bean.setAuid(audiolistBean.getAuid());
            bean.setAuther(audiolistBean.getAuther());
            bean.setAvatarurl(audiolistBean.getAvatarurl());
            bean.setCoverurl(audiolistBean.getCoverUrl());
            bean.setDuration(audiolistBean.getDuration());
            bean.setLrc(audiolistBean.getLrc());
            bean.setName(audiolistBean.getName());
            bean.setNickname(audiolistBean.getNickname());
            bean.setNewflag(audiolistBean.getNewflag());
            bean.setHasCollect(audiolistBean.getHasCollect());
            bean.setAudioType(audiolistBean.getAudioType());

            AudioBean audioBean = new AudioBean();
            audioBean.setNetBean(bean);
            audioBeans.add(audioBean);
        }
        return audioBeans;
    }

    /**
     * mediaId must parse as a long: "42" gives id 42, while a non-numeric or null mediaId throws
     * NumberFormatException.
     */
    public static TopMusic parseTopMediaItem(TopMediaItem item) {
        TopMusic music = new TopMusic();
        music.setId(Long.parseLong(item.mediaId));
        music.setTitle(item.title);
        music.setPath(item.path);
        music.setDuration(item.duration);
        music.setDate(item.date);
        music.setArtist(item.artist);
        music.setLrcPath(item.lrcPath);
        music.setCoverUrl(item.coverPath);
        return music;
    }

    /**
     * Reverse of parseTopMediaItem, except that displayTitle is also filled from the title. A
     * round trip can change mediaId, since "042" becomes id 42 and comes back as "42".
     */
    public static TopMediaItem parseTopMusic(TopMusic item) {
        TopMediaItem music = new TopMediaItem();
        music.mediaId = String.valueOf(item.getId());
        music.title = item.getTitle();
        music.displayTitle = item.getTitle();
        music.path = item.getPath();
        music.duration = item.getDuration();
        music.date = item.getDate();

        music.artist = item.getArtist();
        music.lrcPath = item.getLrcPath();
        music.coverPath = item.getCoverUrl();
        return music;
    }

    @Override
    public boolean isNetBean() {
        return true;
    }

    @Override
    public boolean hasDownload() {
        return topMediaItem != null;
    }

    public LyricInfoEntity.AudiolistBean getNetBean() {
        return netBean;
    }

    public TopMediaItem getTopMediaItem() {
        return topMediaItem;
    }

    @Override
    public MediaItem getMediaItem() {
        return topMediaItem;
    }

    public boolean isTempBean() {
        return isTempBean;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setNetBean(LyricInfoEntity.AudiolistBean netBean) {
        this.netBean = netBean;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTempBean(boolean tempBean) {
        isTempBean = tempBean;
    }

    public AudioBean() {
        this.isTempBean = false;
        this.isSelected = false;
    }

    /**
     * Lets a caller mark the bean as temporary at construction; selection always starts false.
     */
    public AudioBean(boolean isTempBean) {
        this.isTempBean = isTempBean;
        this.isSelected = false;
    }

}
