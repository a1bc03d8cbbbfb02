/*
 * Lazily creates one PluginContextHolder using double-checked locking on the class, and hands out
 * a single shared PluginContext as the IPluginContext.
 */
package pluginloader;

import pluginapi.IPluginContext;

/*
 * DL的Context持有类，全局static变量+synchronize方式实现的singleton
 */
public class PluginContextHolder {

    public static PluginContextHolder instance = null;

    public static IPluginContext context = null;

    public static PluginContextHolder getInstance() {
        if (instance == null) {
            synchronized (PluginContextHolder.class) {
                if (instance == null) {
                    instance = new PluginContextHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the holder, so concurrent first calls build only one PluginContext. The
     * field is static, so every caller shares it.
     */
    public synchronized IPluginContext getContext() {
        if (context == null) {
            context = new PluginContext();
        }
        return context;
    }

}
