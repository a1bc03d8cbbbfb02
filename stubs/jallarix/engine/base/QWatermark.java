// Stand-in for the native jallarix video engine (not on Maven Central): no rendering, only what the app calls.
package jallarix.engine.base;

import jallarix.engine.QEngine;
import jallarix.utils.QSize;

import java.util.ArrayList;
import java.util.List;

public class QWatermark {
    private final List<String> titles = new ArrayList<>();
    private long templateId;

    public int open(QEngine engine, long templateId, Object param, QSize size) {
        if (engine == null || !engine.isCreated()) {
            return 5;
        }
        this.templateId = templateId;
        return 0;
    }

    public int getTitleCount() {
        return titles.size();
    }

    public int setTitle(int index, String title) {
        if (index < 0 || index >= titles.size()) {
            return 2;
        }
        titles.set(index, title);
        return 0;
    }

    public int close() {
        titles.clear();
        return 0;
    }
}
