/*
 * Holds one image or video entry (id, name and path from BaseFile, plus type, size, duration,
 * thumbnail and UI flags) and orders entries newest first. Timestamp fields are filled in one of
 * two ways: passed directly as year and month, or derived from a millisecond time by
 * setModifiedTime, which also fills the dateKey used as the final sort key. Identity for equals
 * and hashCode is the id alone, so two entries with the same id count as one in sets and maps,
 * whatever their path.
 */
package com.selterel.library.gallery.bean;

import java.sql.Date;
import java.text.SimpleDateFormat;

import app.log.Logger;

/**
 * @function: 媒体文件，包括视频和图片
 */
public class Media extends BaseFile implements Comparable<Media> {

    /**
     * Media type code; the loader in this program stores MediaStore image or video type values
     * here.
     */
    public int mediaType;

    public int year;
    public int month;
    /**
     * Seconds within the month (day, hour, minute, second combined) and the last tie-breaker in
     * compareTo; this is zero unless setModifiedTime has run.
     */
    public long dateKey;
    public long modifiedTime;

    public long duration;

    public int width;

    public int height;

    public String thumbnailPath;
    public boolean selected;
    public boolean previewEnabled = true;
    public boolean visible = true;

    /**
     * Year and month are taken as given and not derived from modifiedTime, so dateKey stays 0
     * here.
     */
    public Media(int id, String name, String path, int mediaType, long modifiedTime, int year, int month) {
        super(id, name, path);
        this.mediaType = mediaType;
        this.modifiedTime = modifiedTime;
        this.year = year;
        this.month = month;
    }

    /**
     * Builds a copy of another entry under a new path, keeping its id, name, type, time, year and
     * month.
     */
    public Media(Media media, String newPath) {
        super(media.id, media.name, newPath);
        mediaType = media.mediaType;
        modifiedTime = media.modifiedTime;
        year = media.year;
        month = media.month;
    }

    /**
     * Leaves every time field at zero, so such entries sort after dated ones in compareTo.
     */
    public Media(int id, String name, String path, int mediaType) {
        super(id, name, path);
        this.mediaType = mediaType;
    }

    public Media(int id, String name, String path, long duration, int mediaType, int width, int height, long modifiedTime) {
        super(id, name, path);
        this.mediaType = mediaType;
        this.width = width;
        this.height = height;
        this.duration = duration;
        // Goes through the setter so year, month and dateKey are derived from the time rather than
        // left at zero.
        setModifiedTime(modifiedTime);
    }

    public long getDuration() {
        return duration;
    }

    public int getMediaType() {
        return mediaType;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public String getName() {
        return name;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    /**
     * Returns this so width and height can be set in one chained expression.
     */
    public Media setHeight(int height) {
        this.height = height;
        return this;
    }

    public void setMediaType(int type) {
        this.mediaType = type;
    }

    /**
     * Stores the time first, then splits it, formatted in the default time zone, into year, month
     * and a dateKey. For example, day 5 at 10:20:30 gives 5*86400 + 10*3600 + 20*60 + 30 = 469230.
     * If parsing throws, the error is logged and year, month and dateKey keep their previous
     * values, while modifiedTime is already updated.
     */
    public void setModifiedTime(long modified) {
        this.modifiedTime = modified;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String res = sdf.format(new Date(modifiedTime));
            String[] current = res.split("-");
            year = Integer.parseInt(current[0]);
            month = Integer.parseInt(current[1]);
            int day = Integer.parseInt(current[2]);
            int hour = Integer.parseInt(current[3]);
            int minute = Integer.parseInt(current[4]);
            int second = Integer.parseInt(current[5]);
            dateKey = minute * 60 + hour * 3600 + day * 86400 + second;
        } catch (Exception e) {
            Logger.error("Media", "modified: 转化异常");
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public Media setWidth(int width) {
        this.width = width;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof Media))
            return false;

        Media that = (Media) o;
        // Only ids are compared, so the hashCode below returns the id to stay consistent.
        return this.id == that.id;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "Media{" +
                "mediaType=" + mediaType +
                ", duration=" + duration +
                ", width=" + width +
                ", height=" + height +
                ", thumbnailPath='" + thumbnailPath + '\'' +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", path='" + path + '\'' +
                '}';
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Sorts in descending date order: a larger year, then month, then dateKey returns -1 and comes
     * first. For example, 2021 against 2020 gives -1. A null argument makes this entry compare
     * greater.
     */
    @Override
    public int compareTo(final Media o) {
        if (o == null) {
            return 1;
        }
        if (year < o.year) {
            return 1;
        } else if (year > o.year) {
            return -1;
        }
        if (month < o.month) {
            return 1;
        } else if (month > o.month) {
            return -1;
        }
        if (dateKey < o.dateKey) {
            return 1;
        } else if (dateKey > o.dateKey) {
            return -1;
        }
        return 0;
    }

}
