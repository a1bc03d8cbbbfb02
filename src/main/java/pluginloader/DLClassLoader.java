/*
 * Class loader whose findClass loads app-debug.apk from the current context's files directory
 * through PluginManager on every lookup and asks that plugin's class loader for the class.
 */
package pluginloader;

import appcontext.AppContextHolder;
import pluginmanager.PluginInfo;
import pluginmanager.PluginManager;

public class DLClassLoader extends ClassLoader {

    public static String TAG = "DLClassloader";
    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        PluginInfo pluginInfo = PluginManager.getInstance(AppContextHolder.getCurrentContext()).loadApk(
                AppContextHolder.getCurrentContext().getFilesDir().getAbsolutePath() + "/app-debug.apk");
        // Falls back to the parent findClass only when the plugin loader returns null, not when it
        // throws.
        Class act = pluginInfo.classLoader.loadClass(name);
        if (act == null) {
            return super.findClass(name);
        }
        return act;
    }
}
