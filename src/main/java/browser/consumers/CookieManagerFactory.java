/*
 * A dependency factory that ignores its DiConstructor and returns Android's process-wide
 * CookieManager instance, so every lookup yields the same object.
 */
package browser.consumers;

import android.webkit.CookieManager;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class CookieManagerFactory implements ClassFactory {

    @Override // com.smaato.sdk.core.di.ClassFactory
    public final Object get(DiConstructor diConstructor) {
        return CookieManager.getInstance();
    }
}
