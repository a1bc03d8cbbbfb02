package face.effect;

import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

import kotlin.jvm.functions.Function0;

/**
 * Function0 supplier that calls FaceEffectFaceSelectView.newIndexTextPaint() on every invoke.
 */
public final class FaceEffectProvider3 implements Function0 {
    public FaceEffectProvider3() {
    }

    public FaceEffectProvider3(int i) {
    }

    @Override
    public final Object invoke() {
        return FaceEffectFaceSelectView.newIndexTextPaint();
    }
}
