/*
 * A stateless Kotlin Function0 that forwards each call to
 * FaceEffectFaceSelectView.newIndexTextPaint.
 */
package face.effect;

import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

import kotlin.jvm.functions.Function0;

/**
 * Function0 supplier that calls FaceEffectFaceSelectView.newIndexTextPaint() on every invoke.
 */
public final class FaceEffectIndexTextPaintProvider implements Function0 {
    public FaceEffectIndexTextPaintProvider() {
    }

    /**
     * The int argument is ignored; this builds the same supplier as the no-argument constructor.
     */
    public FaceEffectIndexTextPaintProvider(int i) {
    }

    @Override
    public final Object invoke() {
        return FaceEffectFaceSelectView.newIndexTextPaint();
    }
}
