/*
 * Supplies an object to the DiConstructor-based injection container by delegating all creation to
 * a static BannerModuleInterface method.
 */
package app.banner.di;

import com.smaato.sdk.banner.injections.BannerModuleInterface;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class BannerLoaderFactory implements ClassFactory {

    public BannerLoaderFactory() {}

    /**
     * The int argument is ignored, so both constructors build identical factories.
     */
    public BannerLoaderFactory(int i) {}

    @Override
    public final Object get(DiConstructor diConstructor) {
        return BannerModuleInterface.e(diConstructor);
    }
}
