/*
 * A stateless Kotlin Function0 that forwards each call to FaceEffectFaceSelectView.sixDp.
 */
package face.effect;

import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

import kotlin.jvm.functions.Function0;

/**
 * Function0 supplier that returns FaceEffectFaceSelectView.sixDp() on every invoke call.
 */
public final class FaceEffectSixDpProvider implements Function0 {
    public FaceEffectSixDpProvider() {
    }

    /**
     * The int argument is ignored; this builds the same supplier as the no-argument constructor.
     */
    public FaceEffectSixDpProvider(int i) {
    }

    @Override
    public final Object invoke() {
        return FaceEffectFaceSelectView.sixDp();
    }
}
