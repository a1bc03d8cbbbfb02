/*
 * A stateless Kotlin Function0 that forwards each call to FaceEffectFaceSelectView.twoDp.
 */
package face.effect;

import com.selterel.garvotia.module.tool.editor.misc.widget.FaceEffectFaceSelectView;

import kotlin.jvm.functions.Function0;

/**
 * Function0 supplier that returns FaceEffectFaceSelectView.twoDp() on every invoke call.
 */
public final class FaceEffectTwoDpProvider implements Function0 {
    public FaceEffectTwoDpProvider() {
    }

    /**
     * The int argument is ignored; this builds the same supplier as the no-argument constructor.
     */
    public FaceEffectTwoDpProvider(int i) {
    }

    @Override
    public final Object invoke() {
        return FaceEffectFaceSelectView.twoDp();
    }
}
