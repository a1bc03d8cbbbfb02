package app.params;

import java.util.Map;

/**
 * ParamsProvider
 */
public interface ParamsProvider {
    /**
     * Create params for the given value.
     *
     * @return params map.
     */
    Map<String, String> createParams(String path);
}
