// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.cover;

import jallarix.engine.base.QBubbleTextSource;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QUserData;

import java.util.ArrayList;
import java.util.List;

/** A cover clip and its titles. */
public class QCover extends QClip {
    private final List<QBubbleTextSource> titles = new ArrayList<>();
    private final List<QUserData> userData = new ArrayList<>();

    public int getTitleCount() {
        return titles.size();
    }

    public QBubbleTextSource getTitle(int index) {
        return index >= 0 && index < titles.size() ? titles.get(index) : null;
    }

    public QTitleInfo getTitleDefaultInfo(int index, int languageId) {
        QBubbleTextSource title = getTitle(index);
        if (title == null) {
            return null;
        }
        QTitleInfo info = new QTitleInfo();
        info.bubbleInfo = title;
        info.textstart = 0;
        info.textend = title.text != null ? title.text.length() : 0;
        return info;
    }

    public QUserData getTitleUserData(int index) {
        return index >= 0 && index < userData.size() ? userData.get(index) : null;
    }
}
