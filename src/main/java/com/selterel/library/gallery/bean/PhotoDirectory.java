package com.selterel.library.gallery.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder (MediaStore bucket or plain directory) of the gallery with the media found in it.
 * The id is the bucket id or the directory path.
 */
public class PhotoDirectory {

    public String id;
    public String name;
    public String path;
    public final List<Media> medias = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<Media> getMedias() {
        return medias;
    }

    public void addMedia(Media media) {
        medias.add(media);
    }

    /**
     * The first media of the folder stands for it, or null when it is empty.
     */
    public String getCoverPath() {
        return medias.isEmpty() ? null : medias.get(0).getPath();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhotoDirectory)) return false;
        PhotoDirectory other = (PhotoDirectory) o;
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
