package face.effect;

import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

import kotlin.jvm.functions.Function0;

/**
 * Function0 supplier that calls FaceEffectFaceSelectView.newFillPaint() on every invoke.
 */
public final class FaceEffectProvider2 implements Function0 {
    public FaceEffectProvider2() {
    }

    public FaceEffectProvider2(int i) {
    }

    @Override
    public final Object invoke() {
        return FaceEffectFaceSelectView.newFillPaint();
    }
}
