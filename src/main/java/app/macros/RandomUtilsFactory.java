/*
 * Dependency-injection factory returning a new RandomUtils on every get call; the DiConstructor is
 * unused and the int constructor ignores its argument.
 */
package app.macros;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.utils.RandomUtils;

public final class RandomUtilsFactory implements ClassFactory {
    public RandomUtilsFactory() {
    }

    public RandomUtilsFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return new RandomUtils();
    }
}
