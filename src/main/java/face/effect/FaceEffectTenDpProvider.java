/*
 * A stateless Kotlin Function0 that forwards each call to FaceEffectFaceSelectView.tenDp.
 */
package face.effect;

import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

import kotlin.jvm.functions.Function0;

/**
 * Function0 supplier that returns FaceEffectFaceSelectView.tenDp() on every invoke.
 */
public final class FaceEffectTenDpProvider implements Function0 {
    public FaceEffectTenDpProvider() {
    }

    /**
     * The int argument is ignored; this builds the same supplier as the no-argument constructor.
     */
    public FaceEffectTenDpProvider(int i) {
    }

    @Override
    public final Object invoke() {
        return FaceEffectFaceSelectView.tenDp();
    }
}
