package face.effect;

import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

import kotlin.jvm.functions.Function0;

/**
 * Function0 supplier that returns FaceEffectFaceSelectView.tenDp() on every invoke.
 */
public final class FaceEffectProvider8 implements Function0 {
    public FaceEffectProvider8() {
    }

    public FaceEffectProvider8(int i) {
    }

    @Override
    public final Object invoke() {
        return FaceEffectFaceSelectView.tenDp();
    }
}
