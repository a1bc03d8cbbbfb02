/*
 * ParamsProvider that ignores the path and returns a new, empty HashMap on each call, so callers
 * can add entries without affecting later calls.
 */
package app.params;

import java.util.HashMap;
import java.util.Map;

/**
 * DefaultParamsProvider
 * <p>
 * Default no-op params provider.
 */
public class DefaultParamsProvider implements ParamsProvider {
    public DefaultParamsProvider() {}

    @Override
    public Map<String, String> createParams(String path) {
        return new HashMap<>();
    }

    public DefaultParamsProvider(int unused) {}
}
