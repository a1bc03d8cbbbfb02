/*
 * Serializable holder for one music clip: a music file path, an lrcPath, a start position and a
 * length, each read and written through plain getters and setters, with no units, ranges or
 * defaults beyond Java's zero and null.
 */
package com.privatra.jallarix.common.model;

import java.io.Serializable;

public class MusicClipInfo implements Serializable {
    private int length;
    private int startPos;
    private String musicPath;
    private String lrcPath;

    public int getLength() {
        return this.length;
    }

    public String getLrcPath() {
        return this.lrcPath;
    }

    public String getMusicPath() {
        return this.musicPath;
    }

    public int getStartPos() {
        return this.startPos;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setLrcPath(String lrcPath) {
        this.lrcPath = lrcPath;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }
}
