/*
 * Dependency-injection factory returning a new ViewDelegateStorage on every get call; the
 * DiConstructor is unused and the int constructor ignores its argument.
 */
package app.mvvm;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.mvvm.view.ViewDelegateStorage;

public final class ViewDelegateStorageFactory implements ClassFactory {
    public ViewDelegateStorageFactory() {
    }

    public ViewDelegateStorageFactory(int ignored) {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return new ViewDelegateStorage();
    }
}
