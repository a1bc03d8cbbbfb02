/*
 * A stateless Kotlin Function0 that forwards each call to FaceEffectFaceSelectView.newStrokePaint.
 */
package face.effect;

import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

import kotlin.jvm.functions.Function0;

/**
 * Function0 supplier that calls FaceEffectFaceSelectView.newStrokePaint() on every invoke.
 */
public final class FaceEffectStrokePaintProvider implements Function0 {
    public FaceEffectStrokePaintProvider() {
    }

    /**
     * The int argument is ignored; this builds the same supplier as the no-argument constructor.
     */
    public FaceEffectStrokePaintProvider(int i) {
    }

    @Override
    public final Object invoke() {
        return FaceEffectFaceSelectView.newStrokePaint();
    }
}
