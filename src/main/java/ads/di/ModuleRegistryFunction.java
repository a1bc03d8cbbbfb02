/*
 * Casts the input to BaseModuleInterface and returns its moduleDiRegistry(); the nullable contract
 * lets the result be null.
 */
package ads.di;

import com.smaato.sdk.core.framework.BaseModuleInterface;
import com.smaato.sdk.core.util.fi.NullableFunction;

public final class ModuleRegistryFunction implements NullableFunction {
    @Override
    public final Object apply(Object module) {
        return ((BaseModuleInterface) module).moduleDiRegistry();
    }
}
