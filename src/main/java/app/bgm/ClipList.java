/*
 * Holds an ordered, lazily created list of clip models and tracks, through needsRefresh, whether
 * the entry at the front may have changed. addClip and insertClip create the backing list on first
 * use, and getCount and getClip treat a null list as empty. removeClip and releaseAll recycle each
 * thumbnail they drop. updateIndexes numbers clips that share a file path, while
 * incrementIndexesFrom and decrementIndexesFrom rewrite each later clip's duration field to match
 * its position.
 */
package app.bgm;

import java.util.ArrayList;

/**
 * Cache list of {@link ClipModel} items.
 */
public class ClipList<T extends ClipModel> {

    @SuppressWarnings("unused")
    public static final String TAG = "ModelCacheList_TAG";

    /**
     * Stays null until the first addClip or insertClip; releaseAll empties it but keeps the
     * object.
     */
    public ArrayList<T> clips = null;

    /**
     * Set to true by addClip and removeClip; nothing in this class sets it back to false.
     */
    public boolean needsRefresh = false;

    @SuppressWarnings("javadoc")
    public int getCount() {
        if (null == clips) {
            return 0;
        }

        return clips.size();
    }

    /**
     * Returns null instead of throwing when the list is null or position falls outside 0..size-1.
     */
    @SuppressWarnings("javadoc")
    public synchronized T getClip(int position) {

        if (clips == null || position < 0 || position >= clips.size()) {

            return null;
        }
        try {
            return clips.get(position);
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * The clip's duration value is used as its insertion index: with 3 entries, a duration of 0 to
     * 3 inserts there and any other value appends. After an indexed insert, needsRefresh is raised
     * when the first entry is an image and the index is 1, or is not an image and the index is 0.
     */
    public void addClip(T clip) {

        //Check to see if first element has changed
        if (getCount() <= 0) {
            needsRefresh = true;
        }

        //Set model list if null
        if (clips == null) {
            clips = new ArrayList<T>();
        }

        //Insert at index
        if (clips != null) {
            if (clip.getDuration() >= 0 && clip.getDuration() <= clips.size()) {
                clips.add(clip.getDuration(), clip);

                if (getCount() > 0) {
                    T selectedClip = getClip(0);
                    if ((selectedClip.isImage() && clip.getDuration() == 1)
                            || (!selectedClip.isImage() && clip.getDuration() == 0)) {
                        needsRefresh = true;
                    }
                }
            } else {
                clips.add(clip);
            }
        }

    }

    @SuppressWarnings("javadoc")
    public void insertClip(T clip, int index) {
        //Set model list if null
        if (clips == null) {
            clips = new ArrayList<T>();
        }

        // Unlike addClip there is no bounds check, so an index outside 0..size throws
        // IndexOutOfBoundsException.
        clips.add(index, clip);
    }

    /**
     * Release all.
     */
    public void releaseAll() {
        if (null == clips)
            return;

        ClipModel temp;
        // Each non-null entry's thumbnail is recycled before the list is emptied; the list object
        // stays, so getCount then returns 0.
        for (int i = 0; i < clips.size(); i++) {
            temp = clips.get(i);
            if (temp != null)
                temp.recycleThumbnail();
        }

        clips.clear();
    }

    /**
     * The front-change check runs before the bounds check, so with one clip, position 1 can raise
     * needsRefresh even though nothing is removed.
     */
    public boolean removeClip(int position) {
        //Check to see if first element has changed
        if (getCount() > 0) {
            T selectedClip = getClip(0);
            if ((selectedClip.isImage() && position == 1)
                    || (!selectedClip.isImage() && position == 0)) {
                needsRefresh = true;
            }
        }

        //Check for bounds and validity
        if (clips == null || position < 0 || position >= clips.size()) {
            return false;
        }

        //Get Clip
        ClipModel clip = clips.get(position);

        // A null entry is left in place and the method still returns true; false means only a null
        // list or an out-of-range position.
        if (clip != null) {
            clip.getOrder();
            clip.getFilePath();

            // 썸네일 릭 방지
            clip.recycleThumbnail();

            clips.remove(position);
        }

        return true;
    }

    /**
     * Update the order of clips that share the same file path.
     */
    public void updateIndexes() {
        // Sets each clip's order to the count of earlier clips with the same non-null path, so
        // paths A, B, A, A get orders 0, 0, 1, 2. Clips with a null path are skipped, and setOrder
        // runs only when the value differs.
        if (clips != null) {

            //Update order of clips
            for (int i = clips.size() - 1; i >= 0; i--) {
                ClipModel clip = clips.get(i);
                String fileA = clip.getFilePath();
                if (fileA != null) {
                    //Check to see which order it should be
                    int order = 0;
                    for (int j = 0; j < i; j++) {
                        if (clips.size() > j) {
                            ClipModel otherClip = clips.get(j);
                            String fileB = otherClip.getFilePath();

                            if (fileB != null) {
                                if (fileA.equals(fileB)) {
                                    order++;
                                }
                            }
                        }
                    }

                    if (clip.getOrder() != order) {
                        //Set order
                        clip.setOrder(order);

                        clip.getThumbnail();
                    }
                }
            }
        }
    }

    /**
     * When a clip exists at index, each later clip i gets duration i-1, so index 1 with 4 clips
     * gives clips 2 and 3 the values 1 and 2.
     */
    public void decrementIndexesFrom(int index) {
        ClipModel clip = getClip(index);

        if (clip != null) {

            int count = getCount();
            for (int i = index + 1; i < count; i++) {
                clip = getClip(i);
                clip.setDuration((i - 1));
            }
        }

    }

    /**
     * Each clip after index gets duration equal to its position, so index 0 with 3 clips sets
     * clips 1 and 2 to 1 and 2; a negative index does nothing.
     */
    public void incrementIndexesFrom(int index) {
        if (index >= 0) {
            int count = getCount();
            for (int i = index + 1; i < count; i++) {
                getClip(i).setDuration(i);
            }
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        if (clips != null) {
            for (ClipModel model : clips) {
                sb.append(model);
            }
        }
        // A null or empty list falls back to Object's default text rather than an empty string.
        if (sb.length() > 0) {
            return sb.toString();
        }

        return super.toString();
    }

}
