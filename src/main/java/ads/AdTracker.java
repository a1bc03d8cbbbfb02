/*
 * Keeps process-wide ad state in static fields shared by every instance: non-empty texts keyed by
 * non-negative id, and the set of ids already checked by shouldShowAd, which answers true only on
 * an id's first check while XYAds.needCleanRecExpose is on.
 */
package ads;

import com.dordeno.jallarix.ads.xyads.ads.XYAds;

import java.util.HashMap;
import java.util.HashSet;

import org.jetbrains.annotations.Nullable;

public final class AdTracker {
    public static final AdTracker instance = new AdTracker();

    public static final HashMap<Integer, String> textById = new HashMap<>();

    public static final HashSet<Integer> shownIds = new HashSet<>();

    public AdTracker() {
    }

    @Nullable
    public final String getText(int id) {
        return textById.get(id);
    }

    public final boolean shouldShowAd(int actualId) {
        boolean show = false;
        if (!shownIds.contains(actualId)) {
            if (XYAds.needCleanRecExpose) {
                show = true;
            }
        }

        // The id is recorded even when the flag is off, so an id first checked then never returns
        // true later.
        shownIds.add(actualId);
        return show;
    }

    public final void putText(int id, @Nullable String text) {
        if (text != null && text.length() != 0) {
            if (id >= 0) {
                textById.put(id, text);
            }

        }
    }
}
