package app.media3;

import jallarix.engine.base.IQTextTransformer;
import jallarix.engine.base.QTextTransformerParam;

/**
 * The engine's default text transformer (property 31): texts are shown as the template has them.
 */
public class NativeAdItem implements IQTextTransformer {

    @Override
    public String TransformText(String origString, QTextTransformerParam param) {
        return origString;
    }
}
