/*
 * Component factory whose create passes the container to RemoteConfigRegistrar.a and returns that
 * call's result as the built component.
 */
package remoteconfig;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public final class RemoteConfigComponentFactory implements ComponentFactory {
    public RemoteConfigComponentFactory() {
    }

    // 参数未使用
    public RemoteConfigComponentFactory(int i) {
    }

    @Override
    public Object create(ComponentContainer container) {
        return RemoteConfigRegistrar.a(container);
    }

}
