/*
 * A stateless Kotlin Function0 that forwards each call to FaceEffectFaceSelectView.twelveDp.
 */
package face.effect;

import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

import kotlin.jvm.functions.Function0;

/**
 * Function0 supplier that returns FaceEffectFaceSelectView.twelveDp() on every invoke call.
 */
public final class FaceEffectTwelveDpProvider implements Function0 {
    public FaceEffectTwelveDpProvider() {
    }

    /**
     * The int argument is ignored; this builds the same supplier as the no-argument constructor.
     */
    public FaceEffectTwelveDpProvider(int i) {
    }

    @Override
    public final Object invoke() {
        return FaceEffectFaceSelectView.twelveDp();
    }
}
