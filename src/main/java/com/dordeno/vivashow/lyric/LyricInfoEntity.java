/*
 * Generic serializable response for lyric audio lists. The count and track list can arrive at the
 * top level, or nested in data, whose Java fields take an X suffix while @SerializedName keeps the
 * JSON keys "allcount" and "audiolist". object carries a payload of the caller's type T.
 * AudiolistBean is the per-track record, also used by HotClassAudioList and
 * LyricFavoriteAndHistoryListEntity; it accepts two spellings of several keys and derives local
 * file names from audioid.
 */
package com.dordeno.vivashow.lyric;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * @desc: 主tab-歌词列表
 */
public class LyricInfoEntity<T> implements Serializable {
    private int     allcount;
    private List<AudiolistBean> audiolist;
    private DataBean           data;
    /**
     * Gson fills this with T only when given the full parameterized type, e.g. through a
     * TypeToken; with the raw class an object value becomes a map.
     */
    private T                  object;
    private boolean            result;

    public int getAllcount() {
        return allcount;
    }

    public List<AudiolistBean> getAudiolist() {
        return audiolist;
    }

    public DataBean getData() {
        return data;
    }

    public T getObject() {
        return object;
    }

    public boolean isResult() {
        return result;
    }

    public void setAllcount(int allcount) {
        this.allcount = allcount;
    }

    public void setAudiolist(List<AudiolistBean> audiolist) {
        this.audiolist = audiolist;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public static class DataBean implements Serializable {
        /**
         * The JSON key stays "allcount", and getAllcountX reads it.
         */
        @SerializedName("allcount")
        private int                allcountX;
        @SerializedName("audiolist")
        private List<AudiolistBean> audiolistX;

        public int getAllcountX() {
            return allcountX;
        }

        public List<AudiolistBean> getAudiolistX() {
            return audiolistX;
        }

        public void setAllcountX(int allcountX) {
            this.allcountX = allcountX;
        }

        public void setAudiolistX(List<AudiolistBean> audiolistX) {
            this.audiolistX = audiolistX;
        }
    }

    /**
     * hasCollect : 是否收藏 0 没收藏 1 收藏
     */
    public static class AudiolistBean implements Serializable {

        /**
         * Every new track starts at 2 unless the input or setAudioType supplies another value.
         */
        private       int  audioType = 2;

        private String   album;
        /**
         * Gson accepts either key; if both appear, the one read last wins.
         */
        @SerializedName(value = "audioid", alternate = "audioId")
        private String   audioid;
        @SerializedName(value = "audiourl", alternate = "audioUrl")
        private String   audiourl;
        /**
         * An int kept apart from the String audioid, which the file-name helpers use.
         */
        private int      auid;
        @SerializedName(value = "auther", alternate = "author")
        private String   auther;
        @SerializedName(value = "coverurl", alternate = "coverUrl")
        private String   coverurl;
        private String   duration;
        private int      hasCollect;
        private String   name;
        private String   avatarurl;
        private String   nickname;
        private String   newflag;
        private String   lrc;

        public String getAlbum() {
            return album;
        }

        public int getAudioType() {
            return audioType;
        }

        public String getAudioid() {
            return audioid;
        }

        public String getAudiourl() {
            return audiourl;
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

        public String getCoverurl() {
            return coverurl;
        }

        /**
         * 音频id加上音频url的后缀
         */
        public String getDownloadName() {
            // Requires a non-null audiourl, otherwise this throws. The suffix starts at the last
            // dot of the file name in the URL path, ignoring query and fragment: audioid "a1" with
            // ".../song.mp3?x=1" gives "a1.mp3". Without such a dot only the audioid is returned.
            String path = audiourl;
            // Strip the fragment, then the query, so a dot in either never counts as the suffix:
            // "x/a.mp3?v=1.2" keeps ".mp3".
            int cut = path.indexOf('#');
            if (cut >= 0) path = path.substring(0, cut);
            cut = path.indexOf('?');
            if (cut >= 0) path = path.substring(0, cut);
            // A URL with no slash after "://" has only a host; emptying the path keeps the host's
            // dots from being taken as a suffix, so only the audioid is returned.
            int hostStart = path.indexOf("://");
            if (hostStart >= 0 && path.indexOf('/', hostStart + 3) < 0) path = "";
            // With no slash lastIndexOf gives -1, so +1 keeps the whole string: "song.mp3" stays
            // "song.mp3".
            String file = path.substring(path.lastIndexOf('/') + 1);
            int dot = file.lastIndexOf('.');
            // Only the last dot counts, so "a.tar.gz" gives ".gz"; a null audioid concatenates as
            // "null".
            return dot < 0 ? getAudioid() : getAudioid() + file.substring(dot);
        }

        public String getDuration() {
            return duration;
        }

        public int getHasCollect() {
            return hasCollect;
        }

        public String getLiyrcName() {
            // Built from audioid alone; a null audioid gives "null.lrc".
            return getAudioid() + ".lrc";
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

        /**
         * Only exactly 1 counts; every other value, not just 0, reads as false.
         */
        public boolean hasCollect() {
            return hasCollect == 1;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public void setAudioType(int audioType) {
            this.audioType = audioType;
        }

        public void setAudioid(String audioid) {
            this.audioid = audioid;
        }

        public void setAudiourl(String audiourl) {
            this.audiourl = audiourl;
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

        public void setCoverurl(String coverurl) {
            this.coverurl = coverurl;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setHasCollect(int hasCollect) {
            this.hasCollect = hasCollect;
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
    }
}
