/*
 * A stateless Kotlin Function0 that forwards each call to FaceEffectFaceSelectView.fourDp.
 */
package face.effect;

import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

import kotlin.jvm.functions.Function0;

/**
 * Function0 supplier that returns FaceEffectFaceSelectView.fourDp() on every invoke.
 */
public final class FaceEffectFourDpProvider implements Function0 {
    public FaceEffectFourDpProvider() {
    }

    /**
     * The int argument is ignored; this builds the same supplier as the no-argument constructor.
     */
    public FaceEffectFourDpProvider(int i) {
    }

    @Override
    public final Object invoke() {
        return FaceEffectFaceSelectView.fourDp();
    }
}
