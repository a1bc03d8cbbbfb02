package face.effect;

import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

import kotlin.jvm.functions.Function0;

/**
 * Function0 supplier that returns FaceEffectFaceSelectView.twoDp() on every invoke call.
 */
public final class FaceEffectProvider5 implements Function0 {
    public FaceEffectProvider5() {
    }

    public FaceEffectProvider5(int i) {
    }

    @Override
    public final Object invoke() {
        return FaceEffectFaceSelectView.twoDp();
    }
}
