/*
 * Finds the largest property-4100 value among a clip's effects in one group, starting from a
 * default, and returns it plus 0.0005 so a new effect sorts above all.
 */
package bubble;

import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;

public class EffectHelper {
    public static float getMaxEffectValue(QClip clip, int type, float defaultValue) {
        float maxBubbleEffectValue = defaultValue;

        float qEffectValue;
        int effCount = clip.getEffectCountByGroup(2, type);
        for (int j = 0; j < effCount; j++) {
            QEffect qEffect = clip.getEffectByGroup(2, type, j);
            if (qEffect != null) {
                qEffectValue = (float) qEffect.getProperty(4100);
                if (qEffectValue > maxBubbleEffectValue) {
                    maxBubbleEffectValue = qEffectValue;
                }
            }
        }
        // Default 2200 with effects 2100 and 2300 gives 2300.0005.
        maxBubbleEffectValue += 0.0005F;
        return maxBubbleEffectValue;
    }
}
