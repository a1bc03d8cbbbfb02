/*
 * Holds the static, mutable list of plugin entries that PluginContext.getService searches.
 */
package pluginloader;

import java.util.ArrayList;
import java.util.List;

import pluginentry.PluginEntry;

/*
 * 管理插件配置表的抽象类，所有插件的配置信息都在这里
 */
public abstract class PluginRegistry {

    public static List<PluginEntry> plugins = new ArrayList<PluginEntry>();
}
