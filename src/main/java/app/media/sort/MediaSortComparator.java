/*
 * Orders MediaItem objects by their date field, ascending or descending, or by title with a
 * Collator for Locale.CHINA. The mutable sortMode field, set through setSortMode, chooses the
 * order, so one instance should not be re-moded while a sort is running.
 */
package app.media.sort;

import com.lorlavia.mobile.tools.service.editor.MediaItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * MediaSortComparator
 * <p>
 * Comparator for MediaItem lists.
 */
public class MediaSortComparator implements Comparator<Object> {

    public static final int SORT_TITLE = 0;
    public static final int SORT_TITLE_REVERSE = 1;
    public static final int SORT_DATE_ASC = 2;
    public static final int SORT_DATE_DESC = 3;

    public int sortMode = 0;

    /**
     * Set sort mode.
     * @param mode sort mode constant.
     */
    public void setSortMode(int mode) {
        this.sortMode = mode;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // A null on either side compares as equal to anything.
        if (o1 == null || o2 == null) {
            return 0;
        }

        // The casts are unchecked, so an argument that is not a MediaItem throws
        // ClassCastException.
        MediaItem item1 = (MediaItem) o1;
        MediaItem item2 = (MediaItem) o2;

        Collator collator = null;
        try {
            // A Collator is fetched on each comparison, and the date modes return before reading
            // it.
            collator = Collator.getInstance(Locale.CHINA);
        } catch (Exception e) {
            // ignore
        }

        // With dates 5 and 9, this mode returns -1, and SORT_DATE_DESC returns 1.
        if (sortMode == SORT_DATE_ASC) {
            if (item1.date < item2.date) {
                return -1;
            }
            if (item1.date > item2.date) {
                return 1;
            }
            return 0;
        } else if (sortMode == SORT_DATE_DESC) {
            if (item1.date > item2.date) {
                return -1;
            }
            if (item1.date < item2.date) {
                return 1;
            }
            return 0;
        }

        // Every mode other than the two date modes reaches the title comparison. If no collator
        // was obtained, every pair compares equal.
        if (collator == null) {
            return 0;
        }

        // The collator runs twice per pair, and its result is narrowed to -1, 0 or 1.
        if (collator.compare(item1.title, item2.title) < 0) {
            return -1;
        }
        if (collator.compare(item1.title, item2.title) > 0) {
            return 1;
        }
        return 0;
    }
}
