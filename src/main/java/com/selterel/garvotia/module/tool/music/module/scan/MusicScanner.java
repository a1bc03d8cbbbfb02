/*
 * Collects local audio from the media store through ScanHelper, keeps only entries that pass a
 * duration, path and extension check, and returns them sorted by the caller's comparator.
 * scanMusic drives the whole path: it starts an audio scan, walks every group the helper produced,
 * filters each item with isValidMusic, clears the helper's groups and then sorts the result in
 * place.
 */
package com.selterel.garvotia.module.tool.music.module.scan;

import android.content.Context;
import android.text.TextUtils;

import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.selterel.garvotia.module.tool.base.music.ExtMediaItem;

import app.media.sort.MediaSortComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MusicScanner : 扫描本地音乐
 */
public class MusicScanner {
    public final static String TAG = "ScanTask";

    public static boolean isValidMusic(MediaItem mediaItem) {
        // The item must be non-null. Duration is compared in milliseconds against 10 seconds, so
        // 9,500 is rejected and exactly 10,000 is accepted.
        final boolean tooShort = mediaItem.duration < 10 * 1000L;
        if (tooShort) return false;

        if (TextUtils.isEmpty(mediaItem.path)) {
            return false;
        }
        // The extension test is case-insensitive because the path is upper-cased first, so both
        // "a.mp2" and "a.MP2" are rejected.
        if (mediaItem.path.toUpperCase().endsWith(".MP2")) {
            return false;
        }
        return true;
    }

    /**
     * 获取本地所有音乐
     */
    public static List<MediaItem> scanMusic(Context context, MediaSortComparator mediaSortComparator) {
        List<MediaItem> res = new ArrayList<>();
        ScanHelper scanHelper = new ScanHelper(0L);
        scanHelper.startScanWithBrowseType(context, ScanHelper.MEDIA_TYPE.MEDIA_TYPE_FROM_MEDIASTORE, ScanHelper.BROWSE_TYPE.AUDIO);

        int groupCount = scanHelper.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            ArrayList<ExtMediaItem> items = scanHelper.getGroupAt(i).items;
            for (ExtMediaItem item : items) {
                if (isValidMusic(item)) {
                    res.add(item);
                }
            }
        }
        // Groups are cleared only after the accepted items have been copied into res, so the
        // returned list still holds them.
        scanHelper.clearGroups();

        sortMusic(res, mediaSortComparator);
        return res;
    }

    /**
     * 给音乐做排序
     */
    public static void sortMusic(List<MediaItem> list, MediaSortComparator mediaSortComparator) {
        Collections.sort(list, mediaSortComparator);
    }
}
