/*
 * Serializable description of one piece of music: its ids, audio and cover URLs, name, author,
 * type, lyrics and a collect flag, plus the uploading user's id and nickname. Only auid,
 * hasCollect and nickname have setters; every other field is read through a getter alone.
 */
package com.lorlavia.mobile.tools.service.music;

import java.io.Serializable;

public class AudioInfo implements Serializable {
    private long audioId;
    private String audioUrl;
    private String coverUrl;
    private String name;
    private long authorId;
    private String author;
    private int audioType;
    private String lrc;
    private int hasCollect;
    private String auid; // 音乐用户id
    private String nickname;//音乐用户昵称


    public long getAudioId() {
        return audioId;
    }

    public int getAudioType() {
        return audioType;
    }

    /**
     * Maps the numeric type to a behaviour label. audioType 1 gives "user_music"; any other value,
     * including the default 0, gives "online_music".
     */
    public String getAudioTypeBehavior() {
        if (audioType == 1) {
            return "user_music";
        }
        return "online_music";
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAuid() {
        return auid;
    }

    public String getAuthor() {
        return author;
    }

    public long getAuthorId() {
        return authorId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getHasCollect() {
        return hasCollect;
    }

    public String getLrc() {
        return lrc;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickname;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setHasCollect(int hasCollect) {
        this.hasCollect = hasCollect;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    /**
     * Lists all eleven fields and wraps string values in single quotes, so a null string prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "AudioInfo{" +
                "audioId=" + audioId +
                ", audioUrl='" + audioUrl + '\'' +
                ", coverUrl='" + coverUrl + '\'' +
                ", name='" + name + '\'' +
                ", authorId=" + authorId +
                ", author='" + author + '\'' +
                ", audioType=" + audioType +
                ", lrc='" + lrc + '\'' +
                ", hasCollect=" + hasCollect +
                ", auid='" + auid + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
