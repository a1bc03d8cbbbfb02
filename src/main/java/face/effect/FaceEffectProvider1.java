package face.effect;

import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

import kotlin.jvm.functions.Function0;

/**
 * Function0 supplier that calls FaceEffectFaceSelectView.newStrokePaint() on every invoke.
 */
public final class FaceEffectProvider1 implements Function0 {
    public FaceEffectProvider1() {
    }

    public FaceEffectProvider1(int i) {
    }

    @Override
    public final Object invoke() {
        return FaceEffectFaceSelectView.newStrokePaint();
    }
}
