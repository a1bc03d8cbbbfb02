/*
 * Dependency-injection factory whose get hands the DiConstructor to MvvmCommonInterface.c and
 * returns that result unchanged; the int constructor ignores its argument.
 */
package app.mvvm;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;

public final class MvvmCommonCFactory implements ClassFactory {
    public MvvmCommonCFactory() {
    }

    public MvvmCommonCFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return MvvmCommonInterface.c(diConstructor);
    }
}
