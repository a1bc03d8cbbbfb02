package face.effect;

import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

import kotlin.jvm.functions.Function0;

/**
 * Function0 supplier that returns FaceEffectFaceSelectView.twelveDp() on every invoke call.
 */
public final class FaceEffectProvider6 implements Function0 {
    public FaceEffectProvider6() {
    }

    public FaceEffectProvider6(int i) {
    }

    @Override
    public final Object invoke() {
        return FaceEffectFaceSelectView.twelveDp();
    }
}
