/*
 * A stateless Kotlin Function0 that forwards each call to FaceEffectFaceSelectView.newFillPaint.
 */
package face.effect;

import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

import kotlin.jvm.functions.Function0;

/**
 * Function0 supplier that calls FaceEffectFaceSelectView.newFillPaint() on every invoke.
 */
public final class FaceEffectFillPaintProvider implements Function0 {
    public FaceEffectFillPaintProvider() {
    }

    /**
     * The int argument is ignored; this builds the same supplier as the no-argument constructor.
     */
    public FaceEffectFillPaintProvider(int i) {
    }

    @Override
    public final Object invoke() {
        return FaceEffectFaceSelectView.newFillPaint();
    }
}
