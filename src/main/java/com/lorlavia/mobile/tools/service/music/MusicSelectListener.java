package com.lorlavia.mobile.tools.service.music;

import com.lorlavia.mobile.tools.service.editor.MediaItem;

/**
 * The second overload carries the same extras as the top and local result keys: start, end and
 * lyrics path.
 */
public interface MusicSelectListener {
    /**
     * 选择本地音乐
     *
     * @param item 选择的{@link MediaItem}
     */
    void onSelectMusic(MediaItem item);

    /**
     * 选择置顶音乐
     *
     * @param item
     * @param startPosition
     * @param endPosition
     * @param lrcPath
     */
    void onSelectMusic(MediaItem item, int startPosition, int endPosition, String lrcPath);
}
