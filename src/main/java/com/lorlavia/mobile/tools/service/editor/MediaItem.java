/*
 * Describes one media file and can travel as a Parcelable or through Java serialization, while
 * also serving as a local music library entry. Parceling writes the eight descriptive fields in a
 * fixed order, which the Parcel constructor reads back. from and isSelected are not part of the
 * Parcel, so an item rebuilt from one has from 0 and isSelected false.
 */
package com.lorlavia.mobile.tools.service.editor;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MediaItem implements Parcelable, IMusicLibraryBean, Serializable {
    public String mediaId;
    public String title;
    public String displayTitle;
    public String path;
    public long duration;
    public long date;
    public String artist;
    public String coverPath;

    public int from = 0;
    public boolean isSelected;

    public MediaItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaId);
        dest.writeString(title);
        dest.writeString(displayTitle);
        dest.writeString(path);
        dest.writeLong(duration);
        dest.writeLong(date);
        dest.writeString(artist);
        dest.writeString(coverPath);
    }

    /**
     * A null source leaves every field at its default. Otherwise seven fields are copied, and
     * coverPath, from and isSelected keep their defaults.
     */
    public MediaItem(MediaItem oldMedia) {
        if (oldMedia == null)
            return;
        this.mediaId = oldMedia.mediaId;
        this.title = oldMedia.title;
        this.displayTitle = oldMedia.displayTitle;
        this.path = oldMedia.path;
        this.duration = oldMedia.duration;
        this.date = oldMedia.date;
        this.artist = oldMedia.artist;
    }

    /**
     * Reads in writeToParcel's order: four strings, two longs, then two strings.
     */
    public MediaItem(Parcel in) {
        mediaId = in.readString();
        title = in.readString();
        displayTitle = in.readString();
        path = in.readString();
        duration = in.readLong();
        date = in.readLong();
        artist = in.readString();
        coverPath = in.readString();
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    /**
     * Returns itself. With isNetBean false and hasDownload true, it always counts as a local,
     * available entry.
     */
    @Override
    public MediaItem getMediaItem() {
        return this;
    }

    @Override
    public boolean isNetBean() {
        return false;
    }
    @Override
    public boolean hasDownload(){
        return true;
    }
}
