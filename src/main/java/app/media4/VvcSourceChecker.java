/*
 * Guards calls into VVCEffectUtil and ClipUtils behind isValid, which only checks that storyboard
 * and source are both non-null. When either is null, the boolean checks return false and the int
 * ones return 1 without calling the utility.
 */
package app.media4;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import jallarix.engine.storyboard.QStoryboard;

/**
 * 资源和故事板检测
 */
public class VvcSourceChecker {

    /**
     * 故事板和资源有效，且资源校验返回 0 时为可用状态
     */
    public static boolean isReady(QStoryboard storyboard, VVCSourceModel source) {
        // isValid short-circuits, so validateGroupSource never receives a null argument; any
        // non-zero code gives false.
        if (isValid(storyboard, source) && VVCEffectUtil.validateGroupSource(storyboard, source) == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 校验故事板和资源均不为空
     */
    public static boolean isValid(QStoryboard storyboard, VVCSourceModel source) {
        if (storyboard == null || source == null) {
            return false;
        }
        return true;
    }

    /**
     * 故事板和资源有效时检测资源效果，否则返回 false
     */
    public static boolean isSupported(QStoryboard storyboard, VVCSourceModel source) {
        return isValid(storyboard, source) && VVCEffectUtil.ensureEffect(storyboard, source);
    }

    /**
     * 返回源的类型，参数无效时返回 1
     */
    public static int getSourceType(QStoryboard storyboard, VVCSourceModel source) {
        // A result of 1 can come either from the guard or from replaceClipSource itself.
        return isValid(storyboard, source) ? ClipUtils.replaceClipSource(storyboard, source) : 1;
    }

    /**
     * 按给定尺寸处理资源，参数无效时返回 1
     */
    public static int getSourceScale(QStoryboard storyboard, VVCSourceModel source, VeMSize size) {
        return isValid(storyboard, source) ? VVCEffectUtil.applyModel(storyboard, source, size) : 1;
    }

    /**
     * 故事板和资源有效，且处理结果为 0 时返回 true
     */
    public static boolean canTrim(QStoryboard storyboard, VVCSourceModel source) {
        // canTrim and canSplit both report true only for a 0 result from their VVCEffectUtil call,
        // which runs only after the null check passes.
        return isValid(storyboard, source) && VVCEffectUtil.setVolume(storyboard, source) == 0;
    }

    /**
     * 故事板和资源有效，且处理结果为 0 时返回 true
     */
    public static boolean canSplit(QStoryboard storyboard, VVCSourceModel source) {
        return isValid(storyboard, source) && VVCEffectUtil.applyTextSources(storyboard, source) == 0;
    }

}
