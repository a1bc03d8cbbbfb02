/*
 * Dependency-injection factory whose get hands the DiConstructor to MvvmCommonInterface.e and
 * returns that result unchanged; the int constructor ignores its argument.
 */
package app.mvvm;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.mvvm.injections.MvvmCommonInterface;

public final class MvvmCommonEntryFactory implements ClassFactory {
    public MvvmCommonEntryFactory() {
    }

    public MvvmCommonEntryFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return MvvmCommonInterface.e(diConstructor);
    }
}
