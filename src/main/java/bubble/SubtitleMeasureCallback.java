/*
 * Supplies a subtitle controller with bubble and animated-frame sizes, effect counts, template ids
 * and the engine.
 */
package bubble;

import jallarix.engine.QEngine;

public interface SubtitleMeasureCallback {
    int[] measureBubbleSize(String templateId, String text);

    int getCoverEffectCount();

    int getSubtitleEffectCount();

    long getTtidByPath(String templatePath);

    int[] getAnimatedFrameSize(String filePath);

    QEngine getEngine();
}
