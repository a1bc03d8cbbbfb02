/*
 * Provider whose get calls RemoteConfigComponent.a() and then returns null, dropping anything that
 * call returns.
 */
package remoteconfig;

import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

public final class RemoteConfigProvider implements Provider {
    public RemoteConfigProvider() {
    }

    // 参数未使用
    public RemoteConfigProvider(int i) {
    }

    @Override
    public Object get() {
        RemoteConfigComponent.a();
        return null;
    }
}
