/*
 * Dependency-injection factory returning a new HexEncoder on every get call; the DiConstructor is
 * unused and the int constructor ignores its argument.
 */
package app.mvvm;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.mvvm.model.video.HexEncoder;

public final class HexEncoderFactory implements ClassFactory {
    public HexEncoderFactory() {
    }

    public HexEncoderFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return new HexEncoder();
    }
}
