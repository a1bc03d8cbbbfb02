/*
 * Base type for pluggable features. Subclasses must supply a key, a title and the init, start and
 * stop hooks. The base gives a default drawable icon, reports every plugin as supported unless
 * overridden, and gets the Context from the AppInitializer singleton.
 */
package plugin;

import android.content.Context;

import plugin.AppInitializer;

import com.selterel.vidbox.R;

public abstract class Plugin {

    public Plugin() {}

    public Plugin(int i) {}

    public abstract String getKey();

    public abstract String getTitle();

    public int getIcon() {
        return R.drawable.lorlavia_vidbox_def;
    }

    public abstract void onStart();
    public abstract void onStop();

    public abstract void onInit();

    public boolean isSupported(){
        return true;
    }

    public Context getContext(){
        return AppInitializer.getInstance().getContext();
    }
}
