/*
 * MediaItem for a top-list song that also carries a lyrics path and always reports itself as a
 * network item.
 */
package com.lorlavia.mobile.tools.service.music;

import com.lorlavia.mobile.tools.service.editor.MediaItem;

public class TopMediaItem extends MediaItem {
    /**
     * 歌词路径
     */
    public String lrcPath;

    /**
     * Copies seven fields from bean; lrcPath stays null until it is set.
     */
    public TopMediaItem(MediaItem bean) {
        this.mediaId = bean.mediaId;
        this.title = bean.title;
        this.displayTitle = bean.displayTitle;
        this.path = bean.path;
        this.duration = bean.duration;
        this.date = bean.date;
        this.artist = bean.artist;
    }

    public TopMediaItem() {
    }

    /**
     * Returns this object itself rather than a copy.
     */
    @Override
    public MediaItem getMediaItem() {
        return this;
    }

    @Override
    public boolean isNetBean() {
            return true;//是网络歌曲
    }
}
