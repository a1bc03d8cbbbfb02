package face.effect;

import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

import kotlin.jvm.functions.Function0;

/**
 * Function0 supplier that returns FaceEffectFaceSelectView.sixDp() on every invoke call.
 */
public final class FaceEffectProvider7 implements Function0 {
    public FaceEffectProvider7() {
    }

    public FaceEffectProvider7(int i) {
    }

    @Override
    public final Object invoke() {
        return FaceEffectFaceSelectView.sixDp();
    }
}
