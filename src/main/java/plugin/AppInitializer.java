/*
 * A process-wide singleton that must be given init before openPlugin can find anything, since
 * until then the plugin list is empty and every key misses. init fills that list once, in a fixed
 * order, and calls onInit on each plugin. openPlugin then walks the same list. register and
 * unregister keep a separate list of activities. All of these methods lock the one instance, while
 * getContext reads its field without the lock.
 */
package plugin;

import android.app.Activity;
import android.content.Context;

import com.selterel.vidbox.plugin.BlockCanarySwitchPlugin;
import com.selterel.vidbox.plugin.CleanPlugin;
import com.selterel.vidbox.plugin.FrameWatcherPlugin;
import com.selterel.vidbox.plugin.GatewayLogPlugin;
import com.selterel.vidbox.plugin.HttpLogPlugin;
import com.selterel.vidbox.plugin.InnerSwitchPlugin;
import com.selterel.vidbox.plugin.OpenHybridDebugPlugin;
import com.selterel.vidbox.plugin.PlayPlugin;
import com.selterel.vidbox.plugin.PrjExpErrMockPlugin;
import com.selterel.vidbox.plugin.ServerPlugin;
import com.selterel.vidbox.plugin.StartDebugHybridPlugin;
import com.selterel.vidbox.plugin.TemplatePlugin;
import com.selterel.vidbox.plugin.UrlJumpPlugin;
import com.selterel.vidbox.plugin.UserInfoPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The VidBox debug toolbox: holds the context, creates the plugins once (each gets onInit), opens a
 * plugin by its key and tracks the toolbox screens that are open.
 */
public class AppInitializer {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final AppInitializer INSTANCE = new AppInitializer();

    private Context context;
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Activity> activities = new ArrayList<>();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    /** Later calls keep the plugins made by the first. */
    public synchronized void init(Context ctx) {
        // The application context is preferred so the held context outlives any activity passed
        // in. It is replaced on every call, including the later ones that return at the next
        // check.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (!plugins.isEmpty()) {
            return;
        }
        // This order is the order onInit runs in and the order openPlugin searches, so if two
        // plugins shared a key, the earlier one here would always win.
        Collections.addAll(plugins, new ServerPlugin(), new UserInfoPlugin(), new InnerSwitchPlugin(), new UrlJumpPlugin(),
                new StartDebugHybridPlugin(), new OpenHybridDebugPlugin(), new GatewayLogPlugin(), new HttpLogPlugin(),
                new TemplatePlugin(), new PlayPlugin(), new PrjExpErrMockPlugin(), new FrameWatcherPlugin(),
                new BlockCanarySwitchPlugin(), new CleanPlugin());
        for (Plugin plugin : plugins) {
            plugin.onInit();
        }
    }

    public Context getContext() {
        return context;
    }

    public synchronized List<Plugin> getPlugins() {
        // Returns the list this instance holds rather than a copy, so it reflects what init has
        // added.
        return plugins;
    }

    /** Starts the plugin registered under key; false when there is none. */
    public synchronized boolean openPlugin(String key) {
        // A linear search that stops at the first match; a null key matches nothing, because
        // equals(null) is false, and so returns false.
        for (Plugin plugin : plugins) {
            if (plugin.getKey().equals(key)) {
                plugin.onStart();
                return true;
            }
        }
        return false;
    }

    public synchronized void register(Activity activity) {
        activities.add(activity);
    }

    public synchronized void unregister(Activity activity) {
        activities.remove(activity);
    }
}
