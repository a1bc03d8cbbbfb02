/*
 * Holds a list of audio DataBean entries, each with track metadata (album, URLs, author, duration,
 * lyrics text, counters and flags) behind plain getters and setters. The fields carry no
 * serialized-name annotations, so their names as written, such as audioUrl and coverUrl in camel
 * case, are the names used for field-based mapping.
 */
package com.dordeno.vivashow.lyric;

import java.io.Serializable;
import java.util.List;

/**
 * @desc: 歌单接口实体
 */
public class LyricAudioEntity implements Serializable {

    /**
     * No serialVersionUID is declared, so the runtime computes one from the class shape and any
     * field change alters it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Its own track type, separate from LyricInfoEntity.AudiolistBean, though the two share most
     * field names.
     */
    public static class DataBean implements Serializable {
        /**
         * Every new entry starts at 2 and keeps it unless setAudioType or a deserializer writes
         * another value.
         */
        private int audioType = 2;

        private String  album;
        private String  audioUrl;
        /**
         * auid and id are separate ints; nothing here ties one to the other.
         */
        private int     auid;
        private String  auther;
        private String  avatarurl;
        private String  coverUrl;
        /**
         * Kept as a String, so any arithmetic on it needs the caller to parse it first.
         */
        private String  duration;
        /**
         * Stored as a raw int with no boolean helper here, unlike LyricInfoEntity.AudiolistBean.
         */
        private int     hasCollect;
        private int     id;
        private String  lrc;
        private String  name;
        private String  newflag;
        private String  nickname;
        private int     size;
        private int     state;

        public String getAlbum() {
            return album;
        }

        public int getAudioType() {
            return audioType;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public int getAuid() {
            return auid;
        }

        public String getAuther() {
            return auther;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDuration() {
            return duration;
        }

        public int getHasCollect() {
            return hasCollect;
        }

        public int getId() {
            return id;
        }

        public String getLrc() {
            return lrc;
        }

        public String getName() {
            return name;
        }

        public String getNewflag() {
            return newflag;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSize() {
            return size;
        }

        public int getState() {
            return state;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public void setAudioType(int audioType) {
            this.audioType = audioType;
        }

        public void setAudioUrl(String audiourl) {
            this.audioUrl = audiourl;
        }

        public void setAuid(int auid) {
            this.auid = auid;
        }

        public void setAuther(String auther) {
            this.auther = auther;
        }

        public void setAvatarurl(String avatarurl) {
            this.avatarurl = avatarurl;
        }

        public void setCoverUrl(String coverurl) {
            this.coverUrl = coverurl;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setHasCollect(int hasCollect) {
            this.hasCollect = hasCollect;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLrc(String lrc) {
            this.lrc = lrc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNewflag(String newflag) {
            this.newflag = newflag;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
