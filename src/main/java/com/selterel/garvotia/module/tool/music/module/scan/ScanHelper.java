/*
 * Loads photo, video or audio entries from the Android MediaStore, or from items the caller hands
 * in, into groups keyed by a long id, and serves them to a list by group position, item position
 * or flat position. Items pass through queryCursor, cursorToItem and findOrCreateGroup, which
 * picks a group by folder prefix, by local day or as one single group according to groupingMode;
 * sortAndNotify then orders each group newest first. Group order for positional access comes from
 * GroupOrderComparator and is recomputed into sortedGroupKeys on each getGroupAt call, while the
 * flat-position methods walk the map in insertion order. Selections recorded by setItemFlag feed
 * background delete and copy tasks, which report progress to the ScanListener and, for referenced
 * project clips, pause for a confirmation answered on the main thread.
 */
package com.selterel.garvotia.module.tool.music.module.scan;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;


import com.privatra.jallarix.common.ExAsyncTask;
import com.lorlavia.mobile.tools.service.editor.MediaItem;
import com.selterel.garvotia.module.tool.base.music.ExtMediaItem;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import app.bgm.ProjectManager;

import app.crash.MediaFileUtils;
import com.dordeno.mobile.component.utils.StoragePathUtils;
import app.crash.FileUtils2;
import app.crash.LogUtils2;
import app.crash.PathConfig;

import mime.MimeTypes;

import bitmap.NameSanitizer;

/**
 * Most public methods are synchronized on the helper, and both maps are also wrapped with
 * Collections.synchronizedMap. Single map calls are therefore atomic, but iterating a map from
 * outside this class still needs a lock on that map.
 */
public class ScanHelper {
    public static final String TAG = ScanHelper.class.getSimpleName();
    /**
     * Equals GROUP_BY_PATH, so a new helper groups items by folder prefix until setGroupingMode
     * changes it.
     */
    public static final int DEFAULT_GROUPING_MODE = 2;
    // Selected item flag values
    public static final int FLAG_NONE = 0;
    /**
     * These are lFlag values; any value other than FLAG_NONE counts as flagged in
     * MediaGroup.flaggedCount and as selected in setItemFlag.
     */
    public static final int FLAG_SET = 1;
    public static final int FLAG_PENDING = 2;
    public static final int FLAG_DONE = 3;
    // Media type filter
    public static final int FILTER_ALL = 0;
    /**
     * Used by MediaGroup.addItemFiltered; FILTER_ALL accepts every item, including files that are
     * neither image nor video.
     */
    public static final int FILTER_IMAGE = 1;
    public static final int FILTER_VIDEO = 2;
    // Grouping modes
    public static final int GROUP_BY_NONE = 0;
    /**
     * GROUP_BY_DATE keys a group by the start of the local day plus one, GROUP_BY_PATH by creation
     * order, and GROUP_BY_SINGLE puts everything under key 1. GROUP_BY_NONE has no case of its own
     * in findOrCreateGroup and falls to the path branch.
     */
    public static final int GROUP_BY_DATE = 1;
    public static final int GROUP_BY_PATH = 2;
    public static final int GROUP_BY_SINGLE = 3;
    /**
     * Paused and cancelled share the scanState field with the values below. DeleteTask treats
     * paused as a go-ahead without asking, and both tasks stop after the current item once the
     * state is cancelled.
     */
    public static final int SCAN_STATE_PAUSED = 4;
    public static final int SCAN_STATE_CANCELLED = 5;
    /**
     * 86,400,000 ms; the product of the two ints still fits in an int before it is widened to
     * long.
     */
    public static final long MILLIS_PER_DAY = 86400 * 1000;

    /**
     * Enum describing media type.
     */
    public static enum MEDIA_TYPE {
        /** No media scanned/loaded */
        MEDIA_TYPE_NONE,
        /** Media loaded from editor projects */
        MEDIA_TYPE_FROM_JALLARIX,
        /** Media loaded from Media Store */
        MEDIA_TYPE_FROM_MEDIASTORE
    }

    /**
     * Enum describing browse type.
     */
    public static enum BROWSE_TYPE {
        /**
         * Chooses which MediaStore tables loadMediaByType queries. PHOTO_AND_VIDEO queries images
         * and then videos into the same groups, and AUDIO also switches the helper to a single
         * group in startScanWithBrowseType.
         */
        PHOTO_AND_VIDEO,
        PHOTO,
        VIDEO,
        AUDIO
    }

    public static final int MAX_ITEMS = 64;
    public static final int MAX_GROUPS = 64;
    /**
     * Number of path levels kept by buildPathPrefix beyond the external storage root; it is also
     * the whole depth if the root can't be read.
     */
    public static final int DEFAULT_PATH_DEPTH = 2;
    // state of scanning
    public static final int SCAN_STATE_STARTED = 1;
    /**
     * scanState values are idle 0, started or busy 1, waiting 2 and finishing 3. During a delete
     * confirmation the chosen value comes back from the listener, and DeleteTask deletes only when
     * the state is finishing or paused.
     */
    public static final int SCAN_STATE_WAITING = 2;
    public static final int SCAN_STATE_FINISHING = 3;
    public static final int SCAN_STATE_IDLE = 0;
    public static final int SCAN_STATE_BUSY = 1;
    public static final String GALLERY_NAME = "SystemGallery";

    /**
     * One group. items keeps the display order, itemsByPath rejects a second item with the same
     * path, and flaggedCount counts items whose lFlag was non-zero when they were added, less
     * those removed while flagged. Changing lFlag on an item that is already in the group, as
     * setItemFlag does, leaves flaggedCount unchanged.
     */
    public static class MediaGroup {
        /**
         * Equals the key under which findOrCreateGroup stores the group; removeGroup relies on
         * this to find the map entry.
         */
        public long groupId;
        public String groupPath;
        public String groupName;
        public ArrayList<ExtMediaItem> items;
        public Map<String, ExtMediaItem> itemsByPath;
        /**
         * Set by setGroupStamp and zeroed by resetGroupStamps; nothing else in this class reads
         * it.
         */
        public long lastStamp;
        public long flaggedCount;
        public long createdStamp;
        public boolean expanded = false;

        public MediaGroup() {
            items = new ArrayList<>();
            itemsByPath = new HashMap<>();
            flaggedCount = 0;
        }

        /**
         * A duplicate path is dropped silently, so querying the same folder again doesn't double
         * the list. The lookup uses item.path exactly as given, so two spellings of one file count
         * as different items.
         */
        public void addItem(ExtMediaItem item) {
            if (!itemsByPath.containsKey(item.path)) {
                itemsByPath.put(item.path, item);
                items.add(item);
                if (item.lFlag != ScanHelper.FLAG_NONE) {
                    flaggedCount++;
                }
            }
        }

        /**
         * Works like addItem but runs the type check first; with FILTER_IMAGE, for example, a
         * video path is ignored. The caller has already created this group for the item, so a
         * rejected item can leave an empty group behind, which removeEmptyGroups later drops.
         */
        public void addItemFiltered(ExtMediaItem item, int filterType) {
            int type = MediaFileUtils.getFileType(item.path);
            if ((filterType == FILTER_IMAGE && MediaFileUtils.isImageType(type))
                    || (filterType == FILTER_VIDEO && MediaFileUtils.isVideoType(type))
                    || (filterType == FILTER_ALL)) {
                if (!itemsByPath.containsKey(item.path)) {
                    itemsByPath.put(item.path, item);
                    items.add(item);
                    if (item.lFlag != ScanHelper.FLAG_NONE) {
                        flaggedCount++;
                    }
                }
            }
        }

        /**
         * A negative or out-of-range index is ignored rather than thrown. The path map and the
         * flag count are updated from the removed item, so all three stay consistent.
         */
        public void removeItemAt(int index) {
            if (items == null || index < 0 || index >= items.size()) {
                return;
            }
            ExtMediaItem item = items.remove(index);
            if (item != null) {
                itemsByPath.remove(item.path);
                if (item.lFlag != FLAG_NONE) {
                    flaggedCount--;
                }
            }
        }

        /**
         * items.remove uses equals, and the count drops only if an item was removed and it was
         * flagged. The path entry is removed either way, so a stale path key can't block a later
         * addItem for that path.
         */
        public void removeItem(ExtMediaItem item) {
            if (item == null || item.path == null) {
                return;
            }
            if (items.remove(item) && item.lFlag != FLAG_NONE) {
                flaggedCount--;
            }
            itemsByPath.remove(item.path);
        }
    }

    /**
     * Receives scan, delete and rename progress events.
     */
    public interface ScanListener {

        /**
         * type is 0 for scan, 1 for delete and 2 for rename events. mode 0 marks progress, 1 the
         * end of an operation, and 2 a delete confirmation; the answer to that confirmation must
         * come back through callback with type 1, mode 2 and the chosen scan state as pos. No
         * caller in this class reads the return value.
         */
        public boolean onScanEvent(int type, int pos, int total, int mode, Object data, ScanListener callback);
    }


    /**
     * Keys are group ids. Insertion order is the order in which groups were first created, and the
     * flat-position methods follow it.
     */
    public Map<Long, MediaGroup> groups;
    /**
     * Keyed by the "groupPos@itemPos" string from setItemFlag, so a key records where the item was
     * when it was flagged, not its path. Insertion order is the order in which the delete and copy
     * tasks process items.
     */
    public Map<String, ExtMediaItem> selectedItems;
    public MEDIA_TYPE mediaType = MEDIA_TYPE.MEDIA_TYPE_NONE;
    public int scanState = SCAN_STATE_IDLE;
    public ScanListener listener;
    public int groupingMode = DEFAULT_GROUPING_MODE;
    /**
     * Folder depth used by buildPathPrefix: the segment count of the external storage root plus
     * DEFAULT_PATH_DEPTH (see the constructor).
     */
    public int pathDepth;
    public int cachedCount = 0;
    /**
     * When this is true, getItemCount returns cachedCount instead of summing group sizes;
     * startScanCached sets it.
     */
    public boolean useCachedCount = false;
    public BROWSE_TYPE browseType = BROWSE_TYPE.PHOTO_AND_VIDEO;
    /**
     * Group keys in display order. sortGroupKeys rebuilds it on every getGroupAt call, and
     * removeGroup sets it to null.
     */
    public Long[] sortedGroupKeys = null;
    /**
     * Filled once by resolveCameraDirs; the secondary pair stays null when no secondary storage
     * path is reported.
     */
    public String primaryCameraDir = null;
    public String secondaryCameraDir = null;
    public boolean cameraDirsResolved = false;
    public String primaryCameraBackupDir = null;
    public String secondaryCameraBackupDir = null;
    /**
     * The last group matched or created by path grouping. It is checked first, so consecutive
     * items from one folder skip the linear search. It is volatile so that a value written on one
     * thread is seen by another.
     */
    public volatile MediaGroup lastGroup = null;
    /**
     * Set at construction and never changed; the no-argument constructor uses 0.
     */
    public final long id;
    /**
     * Runs on the main looper, so listener calls posted through this handler happen on the UI
     * thread even when DeleteTask posts them from its background thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // listener is read once, so a concurrent setListener(null) between the check and the
            // call can't cause a null dereference. msg.obj must be a ScanMessage, or the cast
            // throws.
            ScanListener cb = listener;
            if (cb != null && msg.obj != null) {
                ScanMessage message = (ScanMessage) msg.obj;
                cb.onScanEvent(message.kind, message.position, message.total,
                        message.mode, message.target, message.callback);
            }
        }
    };

    public ScanHelper() {
        this(0);
    }

    public ScanHelper(long id) {
        this.id = id;
        // Both maps keep insertion order and are wrapped so that single calls from the background
        // tasks are synchronized.
        selectedItems = Collections.synchronizedMap(new LinkedHashMap<String, ExtMediaItem>());
        groups = Collections.synchronizedMap(new LinkedHashMap<Long, MediaGroup>());
        try {
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (!TextUtils.isEmpty(dir)) {
                // For "/storage/emulated/0", split gives "", "storage", "emulated" and "0", four
                // parts, so pathDepth is 6. An empty root, or any failure reading it, falls back
                // to 2.
                pathDepth = dir.split("/").length + DEFAULT_PATH_DEPTH;
            } else {
                pathDepth = DEFAULT_PATH_DEPTH;
            }
        } catch (Exception ex) {
            pathDepth = DEFAULT_PATH_DEPTH;
        }
    }

    /**
     * Returns the group stored under key 1, not the first group in sorted order. Key 1 is the only
     * group in single grouping and the first id issued in path grouping.
     */
    public synchronized MediaGroup getFirstGroup() {
        if (groups != null && groups.size() >= 1) {
            return groups.get(1L);
        }
        return null;
    }

    /* get all medias */
    public ArrayList<ExtMediaItem> getAllItems() {
        // The result follows sorted group order. The list is new, but it holds the stored item
        // objects themselves.
        ArrayList<ExtMediaItem> items = new ArrayList<ExtMediaItem>();
        // The loop bound is the group count, read once before the getGroupAt calls re-sort the
        // keys.
        for (int index = 0, n = getGroupCount(); index < n; index++) {
            MediaGroup group = getGroupAt(index);
            if (group != null) {
                items.addAll(group.items);
            }
        }
        return items;
    }

    public synchronized int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Returns the live synchronized map. Callers that iterate it must synchronize on the map, and
     * any change they make is seen by the tasks.
     */
    public synchronized Map<String, ExtMediaItem> getSelectedItems() {
        return selectedItems;
    }

    public synchronized int getGroupCount() {
        if (groups == null) {
            return 0;
        }
        return groups.size();
    }

    // group 顺序
    public synchronized MediaGroup getGroupAt(int pos) {
        // The keys are sorted on every call, so pos is read against the current group order; in
        // date grouping, for example, index 0 is the newest day. A negative or too-large pos
        // returns null instead of throwing.
        if (groups == null || pos < 0 || pos >= groups.size()) {
            return null;
        }
        sortGroupKeys();
        Long key = sortedGroupKeys[pos];
        return groups.get(key);
    }

    public synchronized MediaGroup getGroupOf(ExtMediaItem item) {
        if (groups == null || item == null) {
            return null;
        }
        return groups.get(item.lGroupKey);
    }

    public synchronized int getGroupIndexOfItem(int pos) {
        if (groups == null) {
            return -1;
        }
        // Walks groups in map insertion order; empty groups count toward the index but not toward
        // the item total. With group sizes 3, 0 and 5, pos 4 returns index 2. If pos lies past all
        // items, the index of the last group visited is returned, or -1 when there are no groups.
        int curGroupIndex = -1;
        int total = 0;
        for (Map.Entry<Long, MediaGroup> item : groups.entrySet())
        {
            curGroupIndex++;
            MediaGroup group = item.getValue();
            if (group.items == null || group.items.isEmpty()) {
                continue;
            }
            int count = group.items.size();
            if (total > pos ||
                    total + count <= pos) {
                total += count;
                continue;
            }
            return curGroupIndex;
        }
        return curGroupIndex;
    }

    /**
     * Sums the group sizes, so the total matches what getItemAt and toGroupIndex can reach. With
     * the cached flag set, it returns cachedCount even if the groups have changed.
     */
    public synchronized int getItemCount() {
        if (useCachedCount) {
            return cachedCount;
        }
        if (groups == null) {
            return 0;
        }
        int itemCount = 0;
        Set<Map.Entry<Long, MediaGroup>> set = groups.entrySet();
        for (Map.Entry<Long, MediaGroup> item : set)
        {
            MediaGroup group = item.getValue();
            if (group.items == null || group.items.isEmpty()) {
                continue;
            }
            int count = group.items.size();
            itemCount += count;
        }
        return itemCount;
    }

    // group 顺序
    public synchronized ExtMediaItem getItemAt(int pos) {
        // Maps a flat position to an item by walking groups in insertion order, not in the sorted
        // order used by getGroupAt. With sizes 3 and 5, pos 4 falls in the second group at index 4
        // - 3 = 1. A pos past the end returns null.
        if (groups == null || pos < 0) {
            return null;
        }
        ExtMediaItem item = null;
        int total = 0;
        for (Map.Entry<Long, MediaGroup> groupItem : groups.entrySet())
        {
            MediaGroup group = groupItem.getValue();
            if (group.items == null || group.items.isEmpty()) {
                continue;
            }
            int count = group.items.size();
            if (total > pos ||
                    total + count <= pos) {
                total += count;
                continue;
            }
            item = group.items.get(pos - total);
            return item;
        }
        return item;
    }

    public synchronized ExtMediaItem getItemInGroup(int groupPos, int itemPos) {
        ExtMediaItem item = null;
        if (groups == null || groupPos < 0 || groupPos >= groups.size() || itemPos < 0) {
            return item;
        }
        // The group position is in sorted order; an item index past the end of the group returns
        // null rather than throwing.
        MediaGroup group = getGroupAt(groupPos);
        if (group != null && group.items != null) {
            if (itemPos >= group.items.size()) {
                return null;
            }
            return group.items.get(itemPos);
        }
        return null;
    }

    public int getGroupSize(MediaGroup group) {
        return group.items.size();
    }

    // counts the items of a group that are not images
    public int getNonImageCount(MediaGroup group) {
        // Every non-image type counts, so videos, audio and unknown types each add one.
        ArrayList<ExtMediaItem> items = group.items;
        int count = 0;
        for (int index = 0, n = items.size(); index < n; index++) {
            ExtMediaItem item = items.get(index);
            if (!MediaFileUtils.isImageType(MediaFileUtils.getFileType(item.path))) {
                count++;
            }
        }
        return count;
    }

    public synchronized int getGlobalIndex(int groupPos, int itemPosInGroup){
        if (groups == null || groupPos >= groups.size()) {
            return -1;
        }
        MediaGroup group = getGroupAt(groupPos);
        if (group.items == null || itemPosInGroup >= group.items.size()) {
            return -1;
        }
        // Adds up the sizes of all groups before groupPos in sorted order. With sizes 3, 5 and 2,
        // groupPos 2 and item 1 give 3 + 5 + 1 = 9. Each getGroupAt call sorts the keys again.
        int offset = 0;
        for(int index = 0; index < groupPos; index++){
            MediaGroup temp = getGroupAt(index);
            offset += temp.items.size();
        }
        return offset + itemPosInGroup;
    }

    public MEDIA_TYPE getMediaType() {
        return mediaType;
    }

    public int getScanState() {
        return scanState;
    }

    public void setScanState(int appState) {
        scanState = appState;
    }

    /**
     * Checked by startScanWithBrowseType; while it is true, a scan returns true at once without
     * loading anything.
     */
    public boolean initialized = false;

    public synchronized boolean startScan(Context context, MEDIA_TYPE type) {
        return startScanWithBrowseType(context, type, BROWSE_TYPE.PHOTO_AND_VIDEO);
    }

    /**
     * The cached-count flag stays set after this call and affects every later getItemCount.
     */
    public synchronized boolean startScanCached(Context context, MEDIA_TYPE type, boolean useCachedValue) {
        useCachedCount = useCachedValue;
        return startScan(context, type);
    }

    /**
     * Stores type and browseType even when the type is then rejected. A project-type request loads
     * nothing and returns false. A MediaStore request sends a scan event with mode 1 and then
     * loads. AUDIO switches this helper to a single group for good, before any item is grouped.
     */
    public synchronized boolean startScanWithBrowseType(Context context, MEDIA_TYPE type, BROWSE_TYPE browseType) {
        if (initialized) {
            return true;
        }

        long start = System.currentTimeMillis();
        boolean result = true;
        this.mediaType = type;
        this.browseType = browseType;
        switch (type) {
            case MEDIA_TYPE_FROM_JALLARIX:
                result = false;
                break;
            case MEDIA_TYPE_FROM_MEDIASTORE: {
                if (listener != null) {
                    listener.onScanEvent(0, 0, 0, 1, null, null);
                }

                if (browseType == BROWSE_TYPE.AUDIO) {
                    setGroupingMode(GROUP_BY_SINGLE);
                }

                result = loadMediaByType(context, null, groups, browseType);
                break;
            }
            default:
                // NONE or any other unhandled type returns false without logging the cost.
                return false;
        }

        long cost = System.currentTimeMillis() - start;
        LogUtils2.logInfo(TAG, "Init, cost:" + cost);
        return result;
    }

    /**
     * Regroups the caller's items into this helper's groups. Items are skipped if they have no
     * path, if their file is missing, or if their path contains the tested folder segment and they
     * have no positive duration. Each accepted item's lGroupKey is overwritten, so the caller's
     * items now point at this helper's groups.
     */
    public synchronized boolean addGroupItemsFromStore(Context context, MediaGroup dest) {
        if (dest == null || dest.items == null) {
            return false;
        }
        MediaGroup targetGroup;
        ExtMediaItem item;
        for (int index = 0, n = dest.items.size(); index < n; index++) {
            item = dest.items.get(index);
            if (TextUtils.isEmpty(item.path)) {
                continue;
            }
            // skip qqmusic files without a duration
            if(item.path.contains("/qqmusic/") && item.duration <= 0){
                continue;
            }
            if (!FileUtils2.isFileExists(item.path)) {
                continue;
            }
            targetGroup = findOrCreateGroup(context, groups, item);
            if (targetGroup == null) {
                continue;
            }
            item.lGroupKey = targetGroup.groupId;
            targetGroup.addItem(item);
        }
        mediaType = MEDIA_TYPE.MEDIA_TYPE_FROM_MEDIASTORE;
        sortAndNotify(groups, 0);
        return true;
    }

    /**
     * Same as addGroupItemsFromStore, with two differences: every item under the tested folder
     * segment is skipped whatever its duration, and addItemFiltered applies the image/video filter
     * after the group has been chosen.
     */
    public synchronized boolean addGroupItemsFiltered(Context context, MediaGroup dest, int filterType) {
        if (dest == null || dest.items == null) {
            return false;
        }
        MediaGroup targetGroup;
        ExtMediaItem item;
        for (int index = 0, n = dest.items.size(); index < n; index++) {
            item = dest.items.get(index);
            if (TextUtils.isEmpty(item.path)) {
                continue;
            }
            if(item.path.contains("/qqmusic/")){
                continue;
            }
            if (!FileUtils2.isFileExists(item.path)) {
                continue;
            }
            targetGroup = findOrCreateGroup(context, groups, item);
            if (targetGroup == null) {
                continue;
            }
            item.lGroupKey = targetGroup.groupId;
            targetGroup.addItemFiltered(item, filterType);
        }
        mediaType = MEDIA_TYPE.MEDIA_TYPE_FROM_MEDIASTORE;
        sortAndNotify(groups, 0);
        return true;
    }

    /**
     * Accepts every item that has a path, with no existence check and no folder exclusion, so
     * entries for files that are already gone are kept.
     */
    public synchronized boolean addGroupItemsAll(Context context, MediaGroup dest) {
        if (dest == null || dest.items == null) {
            return false;
        }
        MediaGroup targetGroup;
        ExtMediaItem item;
        for (int index = 0, n = dest.items.size(); index < n; index++) {
            item = dest.items.get(index);
            if (TextUtils.isEmpty(item.path)) {
                continue;
            }
            targetGroup = findOrCreateGroup(context, groups, item);
            if (targetGroup == null) {
                continue;
            }
            item.lGroupKey = targetGroup.groupId;
            targetGroup.addItem(item);
        }
        mediaType = MEDIA_TYPE.MEDIA_TYPE_FROM_MEDIASTORE;
        sortAndNotify(groups, 0);
        return true;
    }

    /**
     * Limits the query to rows whose path starts with path, using the browseType field from the
     * last scan. Groups are added to, not cleared first.
     */
    public synchronized boolean scanDirectory(Context context, String path) {
        mediaType = MEDIA_TYPE.MEDIA_TYPE_FROM_MEDIASTORE;
        loadMediaByType(context, path, groups, browseType);
        return true;
    }

    /**
     * Runs once per helper; later calls return at once even if storage has changed. File
     * normalizes the paths and drops the trailing slash of the literal, so the code that compares
     * against group paths adds "/" back.
     */
    public final void resolveCameraDirs(Context context) {
        if (cameraDirsResolved) {
            return;
        }
        String pDirPrefix = StoragePathUtils.getPrimaryStoragePath();
        String sDirPrefix = StoragePathUtils.getSecondaryStoragePath();
        primaryCameraDir = new File(pDirPrefix + File.separator + "DCIM/VivaCamera/").getAbsolutePath();
        primaryCameraBackupDir = new File(pDirPrefix + File.separator + PathConfig.CAMERA_BACKUP_SUFFIX).getAbsolutePath();
        if (!TextUtils.isEmpty(sDirPrefix)) {
            secondaryCameraDir = new File(sDirPrefix + File.separator + "DCIM/VivaCamera/").getAbsolutePath();
            secondaryCameraBackupDir = new File(sDirPrefix + File.separator + PathConfig.CAMERA_BACKUP_SUFFIX).getAbsolutePath();
        }
        cameraDirsResolved = true;
    }

    /**
     * The browseType parameter only picks the tables; the folder exclusion in queryMediaUri reads
     * the field instead. sortAndNotify runs every time, so the listener gets an end event even
     * when nothing was found.
     */
    public final boolean loadMediaByType(Context context, String path, Map<Long, MediaGroup> groups, BROWSE_TYPE browseType) {
        resolveCameraDirs(context);
        if (browseType != null) {
            switch (browseType) {
                case PHOTO:
                    queryMediaUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path, groups);
                    break;
                case VIDEO:
                    queryMediaUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path, groups);
                    break;
                case AUDIO:
                    queryMediaUri(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, path, groups);
                    break;
                case PHOTO_AND_VIDEO:
                    queryMediaUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path, groups);
                    queryMediaUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path, groups);
                    break;
                default:
                    break;
            }
        }
        sortAndNotify(groups, 0);
        return true;
    }

    /**
     * Each row becomes an item unless its path is empty, its file no longer exists, or, outside
     * AUDIO browsing, its path contains the tested folder segment. Rows arrive newest first
     * because of the sort order in queryCursor.
     */
    public final boolean queryMediaUri(Context context, Uri uri, String path, Map<Long, MediaGroup> groups) {
        resolveCameraDirs(context);
        Cursor cursor = queryCursor(context, uri, path);
        PathConfig.ensureCameraDirs();
        if (cursor != null) {
            ExtMediaItem item;
            MediaGroup targetGroup;
            while (cursor.moveToNext()) {
                item = cursorToItem(cursor);
                if (item == null) {
                    continue;
                }
                if (TextUtils.isEmpty(item.path)) {
                    continue;
                }
                // 音乐tab 可以查看 qqmusic 等其它路径下的，
                if(browseType != BROWSE_TYPE.AUDIO && item.path.contains("/qqmusic/")){
                    continue;
                }
                if (!FileUtils2.isFileExists(item.path)) {
                    continue;
                }
                targetGroup = findOrCreateGroup(context, groups, item);
                if (targetGroup == null) {
                    continue;
                }
                item.lGroupKey = targetGroup.groupId;
                targetGroup.addItem(item);
            }
            cursor.close();
        }
        return true;
    }

    /**
     * The first four projection columns are id, title, data and date modified, in that order, and
     * cursorToItem reads them by index. Video and audio add a duration column and audio adds
     * artist; those are looked up by name. A null cursor is returned for a null context or uri, or
     * when the query throws.
     */
    public final Cursor queryCursor(Context context, Uri uri, String path) {
        if (context == null || uri == null) {
            return null;
        }
        String[] columns = null;
        String selection = null;
        String selectionArgs[] = null;
        Cursor cursor = null;
        if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
            columns = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION};
            selection = buildTypeSelection(BROWSE_TYPE.VIDEO);
        } else if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            columns = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
            selection = buildTypeSelection(BROWSE_TYPE.PHOTO);
        } else if (uri.equals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)) {
            columns = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DATE_MODIFIED, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.ARTIST};
            selection = buildTypeSelection(BROWSE_TYPE.AUDIO);
        }
        if (!TextUtils.isEmpty(selection)) {
            selection = "(" + selection + ")";
        }
        // With a path, rows are limited by a LIKE prefix on _data. For example, "/sdcard/Movies/"
        // gives "(_data like ? ) AND (<mime clause>)" with the argument "/sdcard/Movies/%". If
        // path equals either camera folder and the two folders differ, rows from both folders are
        // accepted together.
        if (path != null) {
            if (primaryCameraDir != null && secondaryCameraDir != null
                    && !primaryCameraDir.equals(secondaryCameraDir)
                    && (primaryCameraDir.equals(path) || secondaryCameraDir.equals(path))) {
                selection = "((" + MediaStore.MediaColumns.DATA
                        + " like ? ) OR (" + MediaStore.MediaColumns.DATA + " like ? )) AND "
                        + selection;
                selectionArgs = new String[]{primaryCameraDir + "%",
                        secondaryCameraDir + "%"};
            } else {
                selection = "(" + MediaStore.MediaColumns.DATA
                        + " like ? ) AND " + selection;
                selectionArgs = new String[]{path + "%"};
            }
        }
        try {
            // The sort uses the date-modified column that all three tables share, so rows come
            // newest first for every table.
            cursor = context.getContentResolver()
                    .query(uri, columns, selection, selectionArgs, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Reads columns by position, so it depends on the projection order in queryCursor. MediaStore
     * stores date modified in seconds. A value of ten digits or fewer is taken as seconds and
     * scaled, so 1600000000 becomes 1600000000000 ms; a longer value is kept as milliseconds.
     */
    public final ExtMediaItem cursorToItem(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        ExtMediaItem media = new ExtMediaItem();
        media.mediaId = String.valueOf(cursor.getInt(0));
        media.displayTitle = cursor.getString(1);
        media.title = media.displayTitle;
        media.path = cursor.getString(2);
        media.date = cursor.getLong(3);
        if (String.valueOf(media.date).length() <= 10) {
            media.date *= 1000;
        }
        // Only the video and audio projections include duration, and only audio includes artist;
        // for other rows these fields keep their defaults.
        int durationIndex = cursor.getColumnIndex("duration");
        if (durationIndex >= 0) {
            media.duration = cursor.getLong(durationIndex);
        }

        int artistIndex = cursor.getColumnIndex("artist");
        if(artistIndex >= 0){
            media.artist = cursor.getString(artistIndex);
        }

        return media;
    }


    /**
     * PHOTO_AND_VIDEO returns null, meaning no MIME filter. queryCursor never passes it, because
     * each table gets its own type.
     */
    public final String buildTypeSelection(BROWSE_TYPE type) {
        String selection = null;
        switch (type) {
            case PHOTO:
                selection = buildMimeSelection(MimeTypes.IMAGE_MIME_TYPES);
                break;
            case VIDEO:
                selection = buildMimeSelection(MimeTypes.VIDEO_MIME_TYPES);
                break;
            case AUDIO:
                selection = buildMimeSelection(MimeTypes.AUDIO_MIME_TYPES);
                break;
            case PHOTO_AND_VIDEO:
            default:
                break;
        }
        return selection;
    }

    /**
     * With types {a, b} the result is "(mime_type = 'a' OR mime_type = 'b')", and an empty array
     * yields "()". The type strings go into the SQL as literals, not as bound arguments.
     */
    public final String buildMimeSelection(String[] mimeTypes) {
        final StringBuffer selection = new StringBuffer();
        selection.append("(");
        for (String type : mimeTypes) {
            if (selection.length() > 1) {
                // Build an 'OR' selection clause as we have multiple MIME
                // types to match
                selection.append(" OR ");
            }

            selection.append(MediaStore.Files.FileColumns.MIME_TYPE);
            selection.append(" = '");
            selection.append(type);
            selection.append("'");
        }
        selection.append(")");
        return selection.toString();
    }

    /**
     * Stores the group under the given key without touching group.groupId. The caller must keep
     * the two equal, because removeGroup removes by groupId and the date and single-group lookups
     * use the key.
     */
    public synchronized void putGroup(Long key, MediaGroup group) {
        if (groups != null && group != null) {
            groups.put(key, group);
        }
    }


    public synchronized boolean containsGroup(Long key) {
        if (groups == null) {
            return false;
        }
        return groups.containsKey(key);
    }

    /**
     * Sorts each group's items newest first by date. It sends a mode-0 scan event after each group
     * and one mode-1 event at the end, and no events at all when there are no groups. Group order
     * is not touched here; getGroupAt computes it separately.
     */
    public final boolean sortAndNotify(Map<Long, MediaGroup> groups, int mode) {
        // sort by date/time
        if (groups.size() > 0) {
            for (Map.Entry<Long, MediaGroup> groupItem : groups.entrySet())
             {
                MediaGroup group = groupItem.getValue();
                if (group != null && group.items != null
                        && group.items.size() > 1) {
                    Collections.sort(group.items, new Comparator<MediaItem>(){
                        @Override
                        public int compare(MediaItem a, MediaItem b){
                            // Comparing with > and == avoids casting a long difference to an int
                            // result.
                            return a.date > b.date ? -1 : (a.date == b.date ? 0 : 1);
                        }
                    });
                }
                if (listener != null) {
                    listener.onScanEvent(0, 0, 0, 0, null, null);
                }
            }
            if (listener != null) {
                listener.onScanEvent(0, 0, 0, 1, null, null);
            }
        }
        return true;
    }

    /**
     * Removes from their groups only the selected items that DeleteTask marked with mediaId "-1".
     * selectedItems itself is left as it is, and any group emptied here stays until
     * removeEmptyGroups runs.
     */
    public synchronized void removeDeletedItems() {
        if (selectedItems.isEmpty()) {
            return;
        }
        ExtMediaItem item;
        MediaGroup group;
        for (Map.Entry<String, ExtMediaItem> entry : selectedItems.entrySet())
        {
            item = entry.getValue();
            if (item == null || !item.mediaId.equals("-1")) {
                continue;
            }
            group = groups.get(item.lGroupKey);
            if (group == null || group.items == null || group.items.isEmpty()) {
                continue;
            }
            group.removeItem(item);
        }
    }

    /**
     * Iterates a copy of the keys so that removing entries doesn't disturb the iteration. The
     * returned indexes are insertion-order positions from before any removal; removing the second
     * and fourth groups, for example, returns [1, 3]. Returns null, not an empty list, when there
     * were no groups.
     */
    public synchronized ArrayList<Integer> removeEmptyGroups() {
        if (groups == null || groups.isEmpty()) {
            return null;
        }
        MediaGroup group;
        ArrayList<Integer> result = new ArrayList<Integer>();
        Set<Long> keySet = groups.keySet();
        Long[] keys = keySet.toArray(new Long[keySet.size()]);
        int groupIndex = 0;
        for (Long key : keys)
        {
            group = groups.get(key);
            if (group == null || group.items == null || group.items.isEmpty()) {
                groups.remove(key);
                result.add(groupIndex);
            }
            groupIndex++;
        }
        return result;
    }

    /**
     * groupIndex is in sorted order. The group is removed by its groupId, so the map key must
     * equal that id.
     */
    public synchronized void removeGroup(int groupIndex) {
        MediaGroup group = getGroupAt(groupIndex);
        if (group == null) {
            return;
        }
        if (groups != null) {
            groups.remove(Long.valueOf(group.groupId));
            sortedGroupKeys = null;
        }
    }

    /**
     * Positions are in sorted group order. selectedItems is not updated, so a selection key for
     * this position stays in the map.
     */
    public synchronized void removeItemFromGroup(int groupIndex, int itemIndex) {
        MediaGroup group = getGroupAt(groupIndex);
        if (group == null || group.items == null) {
            return;
        }
        if (itemIndex < 0 || itemIndex >= group.items.size()) {
            return;
        }
        group.removeItemAt(itemIndex);
    }

    public synchronized void resetGroupStamps() {
        if (groups == null) {
            return;
        }
        MediaGroup group;
        for (Map.Entry<Long, MediaGroup> groupItem : groups.entrySet())
        {
            group = groupItem.getValue();
            if (group == null || group.lastStamp == 0) {
                continue;
            }
            group.lastStamp = 0;
        }
    }

    /**
     * Clears the flag on every selected item and then empties the map; the flaggedCount values of
     * the groups are not adjusted.
     */
    public synchronized void clearSelection() {
        if (selectedItems.isEmpty()) {
            return;
        }
        ExtMediaItem item;
        for (Map.Entry<String, ExtMediaItem> entry : selectedItems.entrySet())
        {
            item = entry.getValue();
            if (item == null) {
                continue;
            }
            item.lFlag = FLAG_NONE;
        }
        selectedItems.clear();
    }

    /**
     * In path mode the order is: groups with no path first, then the primary camera folder, the
     * fixed other-camera folder, the standard DCIM/Camera folder, and then the rest by name
     * ignoring case. In other modes keys sort in descending order, so keys 1, 2 and 3 come out as
     * 3, 2, 1, and date grouping puts the newest day first.
     */
    public static class GroupOrderComparator implements Comparator<Long> {
        public final Map<Long, MediaGroup> groupsMap;
        public final int groupingMode;
        public final String cameraPath;
        public final String cameraOtherDir;
        public final String cameraDir;

        /**
         * Adds "/" because group paths from buildPathPrefix end with a slash; the later
         * comparisons are exact and case-sensitive.
         */
        public GroupOrderComparator(Map<Long, MediaGroup> linearMap, int mode, String primaryCameraDir) {
            groupsMap = linearMap;
            groupingMode = mode;
            if (primaryCameraDir == null) {
                cameraPath = null;
            } else if (primaryCameraDir.endsWith("/")) {
                cameraPath = primaryCameraDir;
            } else {
                cameraPath = primaryCameraDir + "/";
            }

            cameraDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM).toString() + File.separator + "Camera/";
            cameraOtherDir = PathConfig.CAMERA_OTHER_DIR;
        }

        @Override
        public int compare(final Long lhs, final Long rhs) {
            if (groupingMode == GROUP_BY_PATH) {
                MediaGroup group1 = groupsMap.get(lhs);
                MediaGroup group2 = groupsMap.get(rhs);
                if (TextUtils.isEmpty(group1.groupPath) && !TextUtils.isEmpty(group2.groupPath)) {
                    return -1;
                }
                if (!TextUtils.isEmpty(group1.groupPath) && TextUtils.isEmpty(group2.groupPath)) {
                    return 1;
                }

                if (cameraPath != null && cameraPath.compareTo(group1.groupPath) == 0) {
                    return -1;
                } else if (cameraPath != null && cameraPath.compareTo(group2.groupPath) == 0) {
                    return 1;
                }
                if (cameraOtherDir != null && cameraOtherDir.compareTo(group1.groupPath) == 0) {
                    return -1;
                } else if (cameraOtherDir != null && cameraOtherDir.compareTo(group2.groupPath) == 0) {
                    return 1;
                }

                if (cameraDir.compareTo(group1.groupPath) == 0) {
                    return -1;
                } else if (cameraDir.compareTo(group2.groupPath) == 0) {
                    return 1;
                }
                // Falls back to display names. Two folders with the same last segment compare as
                // equal and keep their relative order, because Collections.sort is stable.
                return group1.groupName.compareToIgnoreCase(group2.groupName);
            }
            return rhs.compareTo(lhs);
        }
    }

    /**
     * Sorts a fresh copy of the keys with the current grouping mode and primary camera folder,
     * then replaces sortedGroupKeys. The method itself is not synchronized; its caller getGroupAt
     * holds the helper's lock.
     */
    public final void sortGroupKeys() {
        Set<Long> keySet = groups.keySet();
        Long[] keys = keySet.toArray(new Long[keySet.size()]);
        // Sort groups
        List<Long> listKeys = Arrays.asList(keys);
        Collections.sort(listKeys, new GroupOrderComparator(groups, groupingMode, primaryCameraDir));
        sortedGroupKeys = listKeys.toArray(new Long[listKeys.size()]);
    }

    /**
     * Returns the group the item belongs to, creating the group and putting it into groups when
     * needed; it never adds the item itself. A null map or item gives null.
     */
    public final MediaGroup findOrCreateGroup(Context context, Map<Long, MediaGroup> groups, ExtMediaItem item) {
        if (groups == null || item == null) {
            return null;
        }
        MediaGroup group = null;
        Iterator<Map.Entry<Long, MediaGroup>> it;
        Map.Entry<Long, MediaGroup> entry;
        switch (groupingMode) {
            case GROUP_BY_DATE:
                int offset = TimeZone.getDefault().getRawOffset();
                // Shifts the UTC time by the zone's raw offset, truncates to whole days and adds
                // 1. With offset 0, a date of 90,000,000 ms gives 86,400,000 + 1 = 86,400,001.
                // Daylight saving time is not applied, because getRawOffset excludes it.
                long groupId = ((item.date + offset) / MILLIS_PER_DAY) * MILLIS_PER_DAY + 1;
                group = groups.get(groupId);
                if (group == null) {
                    group = new MediaGroup();
                    group.groupId = groupId;
                    group.items = new ArrayList<>();
                    // The name comes from java.sql.Date, whose toString gives yyyy-mm-dd in the
                    // default time zone.
                    group.groupName = new Date(groupId).toString();
                    groups.put(group.groupId, group);
                }
                break;
            case GROUP_BY_SINGLE:
                group = groups.get(1L);
                if (group == null) {
                    group = new MediaGroup();
                    group.groupId = 1;
                    group.items = new ArrayList<>();
                    group.groupName = "";
                    groups.put(group.groupId, group);
                }
                break;
            case GROUP_BY_PATH:
            default:
                // Items under either camera folder are stored under the primary folder path, so
                // both storages share one camera group.
                String path = buildPathPrefix(item.path);
                if (primaryCameraDir != null && path.equals(primaryCameraDir + "/")) {
                    path = primaryCameraDir + "/";
                } else if (secondaryCameraDir != null && path.equals(secondaryCameraDir + "/")) {
                    path = primaryCameraDir + "/";
                }
                if (groups.size() > 0) {
                    // The cached group is used only while it is still in the map under its id, so
                    // a group dropped by clearGroups or removeGroup isn't brought back. Matching
                    // ignores case, so "/a/DCIM/" and "/a/dcim/" end up in one group.
                    if (lastGroup != null && groups.get(lastGroup.groupId) == lastGroup
                            && path.compareToIgnoreCase(lastGroup.groupPath) == 0) {
                        group = lastGroup;
                    } else {
                        it = groups.entrySet().iterator();
                        MediaGroup current;
                        for (; it.hasNext(); ) {
                            entry = it.next();
                            current = entry.getValue();
                            if (path.compareToIgnoreCase(current.groupPath) == 0) {
                                lastGroup = group = current;
                                break;
                            }
                        }
                    }
                }
                if (group == null) {
                    group = new MediaGroup();
                    group.items = new ArrayList<>();
                    group.groupPath = path;
                    // The name is the last folder of the prefix, for example "Camera" for
                    // "/storage/emulated/0/DCIM/Camera/".
                    group.groupName = extractParentName(path);
                    // Ids follow creation order 1, 2, 3 and so on. A new id is one above the
                    // largest id in use, so it never matches an existing group.
                    long nextId = 1;
                    for (Long key : groups.keySet()) {
                        if (key >= nextId) {
                            nextId = key + 1;
                        }
                    }
                    group.groupId = nextId;
                    groups.put(group.groupId, group);
                    lastGroup = group;
                }
                break;
        }
        return group;
    }

    /**
     * Expects a folder path that ends in "/": the text after the final slash is dropped and the
     * last remaining segment is returned. For a file path such as "/a/b/c.jpg" it returns "b", and
     * a path with no slash gives "".
     */
    public final String extractParentName(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf("/");
        if (index == -1) {
            return "";
        }
        String parentPath = path.substring(0, index);
        index = parentPath.lastIndexOf("/");
        if (index == -1) {
            return parentPath;
        }
        return parentPath.substring(index + 1);
    }

    /**
     * Splits the path into names from the root down; the root contributes an empty name, which
     * gives the leading slash. It keeps the first pathDepth names, one more under Android/data,
     * and never keeps the last name, which is the file name. With pathDepth 6,
     * ".../0/DCIM/Camera/a.jpg" and ".../Camera/sub/a.jpg" both give
     * "/storage/emulated/0/DCIM/Camera/", while "/storage/emulated/0/a.jpg" gives
     * "/storage/emulated/0/".
     */
    public final String buildPathPrefix(String path) {
        if (path == null) {
            return "";
        }
        int skipCount = 0;
        if (path.contains("/Android/data/")) {
            skipCount = 1;
        }
        ArrayList<String> paths = new ArrayList<>();
        File file = new File(path);
        while (file != null) {
            paths.add(0, file.getName());
            file = file.getParentFile();
        }
        int index = Math.min(pathDepth + skipCount, paths.size() - 1);
        StringBuilder parts = new StringBuilder();
        for (int i = 0; i < index; i++) {
            parts.append(paths.get(i)).append("/");
        }
        return parts.toString();
    }

    public int getPathDepth() {
        return pathDepth;
    }

    public void setListener(ScanListener scanListener) {
        listener = scanListener;
    }

    /**
     * Affects only items grouped after the call. Existing groups keep their keys, and group order
     * changes at the next getGroupAt.
     */
    public void setGroupingMode(int mode) {
        groupingMode = mode;
    }

    /**
     * Positions are in sorted group order, and the key joins them with "@", so group 2 item 5 is
     * "2@5". FLAG_NONE removes the key; any other value stores the item, replacing whatever was
     * stored at that position.
     */
    public synchronized void setItemFlag(int groupPos, int itemPos, long flag) {
        ExtMediaItem item = getItemInGroup(groupPos, itemPos);
        if (item == null) {
            return;
        }
        item.lFlag = flag;
        String key = groupPos + "@" + itemPos;
        if (flag == FLAG_NONE) {
            selectedItems.remove(key);
        } else {
            selectedItems.put(key, item);
        }
    }

    public synchronized void setGroupStamp(int groupPos, long stamp) {
        MediaGroup group = getGroupAt(groupPos);
        if (group == null) {
            return;
        }
        group.lastStamp = stamp;
    }

    public synchronized int getGroupItemCount(int groupPos) {
        if (groups == null) {
            return 0;
        }
        MediaGroup group = getGroupAt(groupPos);
        if (group == null) {
            return 0;
        }
        return group.items != null ? group.items.size() : 0;
    }

    /**
     * Converts a flat position, counted in insertion order across non-empty groups, into the index
     * inside its group; with sizes 3 and 5, pos 4 gives 1. Returns -1 when pos is past the end or
     * there are no groups.
     */
    public synchronized int toGroupIndex(int pos) {
        if (groups == null) {
            return -1;
        }
        int count = 0;
        int offset = 0;
        Set<Map.Entry<Long, MediaGroup>> set = groups.entrySet();
        for (Map.Entry<Long, MediaGroup> item : set)
        {
            MediaGroup group = item.getValue();
            if (group.items == null || group.items.isEmpty()) {
                continue;
            }
            count = group.items.size();
            //检查pos 所在区域
            if (offset <= pos && (offset + count) > pos) {
                return pos - offset;
            }
            offset += count;
        }
        return -1;
    }

    /**
     * Does nothing when there is no selection. If starting the task throws, the listener still
     * gets a delete end event, with a count of 0.
     */
    public synchronized void runDeleteTask(Context context) {
        if (selectedItems.isEmpty()) {
            return;
        }
        try {
            DeleteTask task = new DeleteTask();
            task.execute(context);
        } catch (Exception ex) {
            if (listener != null) {
                listener.onScanEvent(1, 0, 0,
                        1, null, null);
            }
        }
    }

    /**
     * Deletes the selected files on a background thread and reports each item as delete progress
     * (type 1, mode 0). The final count is sent as a mode-1 event whether the task completes or is
     * cancelled. Deleted items get mediaId "-1" for removeDeletedItems; the groups and the
     * selection are not changed here.
     */
    public class DeleteTask extends ExAsyncTask<Object, Integer, Integer> {

        public int deletedCount = 0;

        @Override
        public void onPostExecute(Integer result) {
            if (listener == null) {
                return;
            }
            listener.onScanEvent(1, deletedCount, 0,
                    1, null, null);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            if (listener == null) {
                return;
            }
            // values[0] is the 1-based position of the item just handled, and values[1] is the
            // selection size read when the task began.
            listener.onScanEvent(1, values[0], values[1], 0, null, null);
        }

        @Override
        public void onCancelled() {
            if (listener == null) {
                return;
            }
            listener.onScanEvent(1, deletedCount, 0,
                    1, null, null);
        }

        @Override
        public Integer doInBackground(Object... params) {
            Context context = (Context) params[0];
            // Works on a copy of the entries, so later changes to selectedItems don't affect the
            // loop.
            Set<Map.Entry<String, ExtMediaItem>> set = selectedItems.entrySet();
            Set<Map.Entry<String, ExtMediaItem>> copySet = new LinkedHashSet<>(set);
            Iterator<Map.Entry<String, ExtMediaItem>> listIterator = copySet.iterator();
            ExtMediaItem item;
            int total = selectedItems.size();
            int position = 0;
            String path;
            ProjectManager projectMng = ProjectManager.getInstance();
            // Without a project manager no item is handled, not even for the MediaStore type, and
            // the count is 0.
            if (projectMng == null) {
                return 0;
            }
            while (listIterator.hasNext()) {
                position++;
                item = listIterator.next().getValue();
                if (item == null) {
                    // Null entries still count toward position, so progress can reach total.
                    publishProgress(position, total);
                    continue;
                }
                boolean effected = false;
                path = item.path;
                if (getMediaType() == MEDIA_TYPE.MEDIA_TYPE_FROM_JALLARIX) {
                    // 判断工程中是否存在对应的资源，如果存在，等用户二次确认
                    long clipID = projectMng.getClipIdByPath(path);
                    // A confirmation is requested only when the clip is referenced and a listener
                    // is set.
                    int refs = projectMng.countClipRefs(clipID);
                    boolean shouldExec = true;
                    if (listener != null && refs > 0) {
                        int state = getScanState();
                        // In the paused state the prompt is skipped and the file is deleted. In
                        // the waiting state the prompt is skipped and the file is kept, because
                        // only finishing or paused allow deletion below.
                        if (state != SCAN_STATE_PAUSED && state != SCAN_STATE_WAITING) {
                            // The message is posted while this thread holds the listener's lock,
                            // and the callback must take the same lock before notifyAll. So the
                            // notify can't run before this thread reaches wait(), which releases
                            // the lock. The listener must call the supplied callback with type 1,
                            // mode 2 and the chosen state as pos; until it does, this thread
                            // waits.
                            synchronized (listener) {
                                ScanMessage message = new ScanMessage(1, position, total,
                                        2, path, new ScanListener() {
                                    @Override
                                    public boolean onScanEvent(int type, int pos, int total, int mode, Object data, ScanListener callback) {
                                        if (type == 1 && mode == 2) {
                                            synchronized (listener) {
                                                // Stores the answer as the new scan state, which the
                                                // check after the wait and every later item both
                                                // read.
                                                setScanState(pos);
                                                listener.notifyAll();
                                            }
                                        }
                                        return true;
                                    }
                                });
                                handler.sendMessageDelayed(handler.obtainMessage(0, message), 1);
                                try {
                                    listener.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The state is read again after the wait: finishing or paused deletes the
                        // clip and its file, and any other state skips this item. An interrupted
                        // wait also ends up here and uses whatever state is current.
                        state = getScanState();
                        shouldExec = state == SCAN_STATE_FINISHING || state == SCAN_STATE_PAUSED;
                    }
                    if (shouldExec) {
                        projectMng.deleteClip(clipID);
                        FileUtils2.deleteFile(path);
                        effected = true;
                        deletedCount++;
                    }
                } else if (getMediaType() == MEDIA_TYPE.MEDIA_TYPE_FROM_MEDIASTORE) {
                    FileUtils2.deleteFile(path);
                    // Asks the media scanner to check the path again so the store drops its row.
                    // Success is judged by whether the file is gone, not by the delete call.
                    MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
                    if (!FileUtils2.isFileExists(path)) {
                        effected = true;
                        deletedCount++;
                    }
                }
                if (effected) {
                    item.mediaId = "-1";
                }
                publishProgress(position, total);
                // Cancellation is checked after each item, so the current item always finishes
                // first.
                if (getScanState() == SCAN_STATE_CANCELLED) {
                    break;
                }
            }
            // Resets the state to idle even after a cancel, which clears any confirmation answer
            // before the next run.
            setScanState(SCAN_STATE_IDLE);
            return deletedCount;
        }
    }

    /**
     * Same start and failure handling as runDeleteTask, but with event type 2. targetDir is put
     * directly in front of the generated file name, so it must end with a separator.
     */
    public synchronized void runRenameTask(Context context, String targetDir) {
        if (selectedItems.isEmpty()) {
            return;
        }
        try {
            RenameTask task = new RenameTask();
            task.execute(context, targetDir);
        } catch (Exception ex) {
            if (listener != null) {
                listener.onScanEvent(2, 0, 0,
                        1, null, null);
            }
        }
    }

    /**
     * Copies each selected file into targetDir under a generated name; the source file and the
     * selection are left in place. Progress uses event type 2 with mode 0, and the number of
     * successful copies is sent with mode 1 on completion or cancel.
     */
    public class RenameTask extends ExAsyncTask {

        public int renamedCount = 0;

        @Override
        public void onPostExecute(Object result) {
            if (listener == null) {
                return;
            }
            listener.onScanEvent(2, renamedCount, 0,
                    1, null, null);
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            if (listener == null) {
                return;
            }
            listener.onScanEvent(2, (Integer) values[0], (Integer) values[1], 0, null, null);
        }

        @Override
        public void onCancelled() {
            if (listener == null) {
                return;
            }
            listener.onScanEvent(2, renamedCount, 0,
                    1, null, null);
        }

        @Override
        public Boolean doInBackground(Object... params) {
            Context context = (Context) params[0];
            String targetDir = (String) params[1];
            Iterator<Map.Entry<String, ExtMediaItem>> listIterator =
                    new ArrayList<Map.Entry<String, ExtMediaItem>>(selectedItems.entrySet()).iterator();
            ExtMediaItem item;
            int size = selectedItems.size();
            int position = 0;
            String path;
            while (listIterator.hasNext()) {
                position++;
                item = listIterator.next().getValue();
                // Null items and items without a target path are skipped without a progress event,
                // so the last reported position may stay below size.
                if (item == null) {
                    continue;
                }
                path = item.path;
                String targetPath = buildTargetPath(context, targetDir, item);
                if (targetPath == null) {
                    continue;
                }

                if (FileUtils2.copyFileWithProgress(path, targetPath, null)) {
                    renamedCount++;
                }
                // Only project-type copies are handed to the media scanner so that they appear in
                // the store.
                if (getMediaType() == MEDIA_TYPE.MEDIA_TYPE_FROM_JALLARIX) {
                    MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{targetPath}, null, null);
                } else if (getMediaType() == MEDIA_TYPE.MEDIA_TYPE_FROM_MEDIASTORE) {
                    // do nothing
                }
                publishProgress(position, size);
                if (getScanState() == SCAN_STATE_CANCELLED) {
                    break;
                }
            }
            setScanState(SCAN_STATE_IDLE);
            return true;
        }

        private static final String TIME_FORMAT = "yyyyMMdd_HHmmss";

        /**
         * Builds "<dir><group name>_<clip id>_<yyyyMMdd_HHmmss>_<n><ext>", counting n up from 1
         * until no existing file has that name. For example, "/out/" with group "Camera", clip 0
         * and ext ".mp4" first tries "/out/Camera_0_<time>_1.mp4". A clip id below zero becomes 0,
         * and a path with no dot gives null. Locale.US keeps the digits ASCII.
         */
        public final String buildTargetPath(Context context, String targetDir, ExtMediaItem item) {
            if (context == null || item == null) {
                return null;
            }
            MediaGroup group = getGroupOf(item);
            if (group == null) {
                return null;
            }
            ProjectManager mng = ProjectManager.getInstance();
            if (mng == null) {
                return null;
            }
            long clipID = mng.getClipIdByPath(item.path);
            if (clipID < 0) {
                clipID = 0;
            }

            SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.US);
            String time = sdf.format(new Date(item.date));
            int pos = item.path.lastIndexOf(".");
            if (pos < 0) {
                return null;
            }

            String ext = item.path.substring(pos);
            String name = NameSanitizer.sanitize(group.groupName);
            int count = 0;
            File targetFile;
            while (true) {
                count++;
                String targetPath = targetDir + name + "_" + clipID + "_" + time + "_" + count + ext;
                targetFile = new File(targetPath);
                if (targetFile.isFile() && targetFile.exists()) {
                    continue;
                }
                break;
            }
            return targetFile.getAbsolutePath();
        }
    }

    /**
     * Writes each group name and its item paths at warning level, in insertion order.
     */
    public void logGroups() {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        for (Map.Entry<Long, MediaGroup> groupItem : groups.entrySet())
        {
            MediaGroup group = groupItem.getValue();
            LogUtils2.logWarn(TAG, "Group:" + group.groupName);
            if (group.items == null || group.items.isEmpty()) {
                continue;
            }
            for (MediaItem item : group.items) {
                LogUtils2.logWarn(TAG, "       " + item.path);
            }
        }
    }

    /**
     * Drops every group and resets mediaType, but leaves selectedItems, lastGroup and
     * sortedGroupKeys as they were. The map check in findOrCreateGroup keeps the stale lastGroup
     * from being reused.
     */
    public synchronized void clearGroups() {
        if (groups != null) {
            groups.clear();
        }
        mediaType = MEDIA_TYPE.MEDIA_TYPE_NONE;
    }

    /**
     * Immutable carrier for one listener call, posted through handler so that the call runs on the
     * main thread; its fields map one to one onto the arguments of onScanEvent.
     */
    public static class ScanMessage {

        public final int kind;
        public final int position;
        public final int total;
        public final int mode;
        public final Object target;
        public final ScanListener callback;

        public ScanMessage(int kind, int position, int total, int mode, Object target, ScanListener callback) {
            this.kind = kind;
            this.position = position;
            this.total = total;
            this.mode = mode;
            this.target = target;
            this.callback = callback;
        }
    }
}
