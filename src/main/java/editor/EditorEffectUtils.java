/*
 * Static helpers over engine clips and effects. They look up effects of a given type by index
 * under selector 2, count them, find the largest value of property 4100 among them, and write
 * range or user-data properties onto an effect. A null clip yields null or 0 instead of throwing.
 * The setters return the engine's int result.
 */
package editor;

import jallarix.engine.base.QRange;
import jallarix.engine.base.QStyle;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QUserData;
import jallarix.engine.storyboard.QStoryboard;

public class EditorEffectUtils {

    public static final String TAG = "Editor_utils";

    /**
     * Rounds value to the nearest multiple of step, with halves going up. For step 5: 7 gives
     * (2+7)/5 = 1, so 5; 8 gives 10/5 = 2, so 10. Integer division truncates toward zero, so -7
     * gives -5. A step of zero or less returns value unchanged.
     */
    public static int roundToStep(int value, int step) {
        if (step > 0) {
            return ((step / 2 + value) / step) * step;
        }
        return value;
    }

    public static QEffect getEffectAt(QClip clip, int effectType, int index) {
        QEffect effect = null;
        if (clip != null) {
            effect = clip.getEffectByGroup(2, effectType, index);
        }
        return effect;
    }

    public static int getEffectCount(QClip clip, int effectType) {
        if (clip != null) {
            return clip.getEffectCountByGroup(2, effectType);
        }
        return 0;
    }

    /**
     * defaultValue works as a floor: the result is never below it, and it is returned when there
     * are no effects. A null property value would throw when the Float is unboxed.
     */
    public static float getMaxEffectProperty(QClip clip, int effectType, float defaultValue) {
        int count = getEffectCount(clip, effectType);
        if (count <= 0) {
            return defaultValue;
        }
        float maxProperty = defaultValue;
        for (int i = 0; i < count; i++) {
            QEffect entry = getEffectAt(clip, effectType, i);
            if (entry != null) {
                float pasterId = (Float) entry.getProperty(4100);
                if (pasterId > maxProperty) {
                    maxProperty = pasterId;
                }
            }
        }
        return maxProperty;
    }

    /**
     * The storyboard must be non-null. If its data clip is null, this returns null through
     * getEffectAt.
     */
    public static QEffect getStoryboardEffectAt(QStoryboard storyboard, int effectType, int index) {
        QClip clip = storyboard.getDataClip();
        return getEffectAt(clip, effectType, index);
    }

    public static boolean isTemplateSubTypeOne(long templateId) {
        return QStyle.QTemplateIDUtils.getTemplateSubType(templateId) == 1;
    }

    /**
     * When useFullRange is true, the fallback bounds are ignored and the range is fixed at (0,
     * -1).
     */
    public static int setEffectRange(QEffect effect, boolean useFullRange, int fallbackStart,
            int fallbackEnd) {
        QRange range =
                useFullRange ? new QRange(0, -1) : new QRange(fallbackStart, fallbackEnd);
        return effect.setProperty(4098, range);
    }

    /**
     * getBytes uses the platform default charset, so a 5-byte font name gives a 6-byte buffer.
     * font and effect must both be non-null.
     */
    public static int setEffectUserData(boolean isCustomFont, String font, QEffect effect) {
        byte[] fontBytes = font.getBytes();
        // First byte holds the flag, the rest holds the string bytes
        QUserData userData = new QUserData(fontBytes.length + 1);
        byte[] data = userData.getUserData();
        // Only fills the buffer if the engine allocated it. Otherwise the user data is still set,
        // but empty.
        if (userData.getUserDataLength() > 0) {
            data[0] = isCustomFont ? (byte) 1 : (byte) 0;
            for (int i = 1; i < userData.getUserDataLength(); i++) {
                data[i] = fontBytes[i - 1];
            }
        }
        return effect.setProperty(4101, userData);
    }
}
