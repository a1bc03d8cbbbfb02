/*
 * A dependency factory that passes the DiConstructor to DiBrowserLayer.a and returns that result
 * unchanged as the created object.
 */
package browser.consumers;

import com.smaato.sdk.core.browser.DiBrowserLayer;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class BrowserDiFactoryA implements ClassFactory {

    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        return DiBrowserLayer.a(diConstructor);
    }
}
