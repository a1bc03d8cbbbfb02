/*
 * DI factory that ignores the DiConstructor and returns a new HttpStatusToExceptionInterceptor on
 * every get call, so no instance is shared between callers.
 */
package factories;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.network.interceptors.HttpStatusToExceptionInterceptor;

public final class HttpStatusInterceptorFactory implements ClassFactory {
    public HttpStatusInterceptorFactory() {
    }

    @Override
    public final Object get(DiConstructor diConstructor) {
        return new HttpStatusToExceptionInterceptor();
    }

    public HttpStatusInterceptorFactory(int i) {
    }
}
