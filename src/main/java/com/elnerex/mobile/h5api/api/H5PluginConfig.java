package com.elnerex.mobile.h5api.api;

/**
 * One plugin to register: a ready instance (h5Plugin) or the class name to create it from.
 */
public class H5PluginConfig {
    public H5Plugin h5Plugin;
    public String className;

    /** The plugin of this config; created from className when no instance was given. */
    public H5Plugin getPlugin() {
        if (h5Plugin == null && className != null) {
            try {
                h5Plugin = (H5Plugin) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("plugin " + className, e);
            }
        }
        return h5Plugin;
    }
}
