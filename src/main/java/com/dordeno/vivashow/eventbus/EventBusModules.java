/*
 * Static registry that maps module names to ModuleEventBus instances and creates each bus on first
 * request. Every named getter forwards to getBus with one of the constants, so repeated calls with
 * the same name share one bus for the life of the process.
 */
package com.dordeno.vivashow.eventbus;

import bus.ModuleEventBus;

import java.util.Hashtable;
import java.util.Map;

public class EventBusModules {

    /**
     * These strings are the map keys; getBus also accepts any other string and gives it its own
     * bus.
     */
    public static final String APP_MODULE = "EVENT_BUS_MODULE_APP";
    public static final String GLOBAL_MODULE = "EVENT_BUS_MODULE_GLOBAL";
    public static final String HOME_MODULE = "EVENT_BUS_MODULE_HOME";
    public static final String VIDEO_MODULE = "EVENT_BUS_MODULE_VIDEO";
    public static final String USERINFO_MODULE = "EVENT_BUS_MODULE_USERINFO";
    public static final String PERSONAL_MODULE = "EVENT_BUS_MODULE_PERSONAL";
    public static final String LOGIN_MODULE = "EVENT_BUS_MODULE_LOGIN";
    public static final String EDITOR_MODULE = "EVENT_BUS_MODULE_EDITOR";
    public static final String SEARCH_MODULE = "EVENT_BUS_MODULE_SEARCH";

    /**
     * Hashtable synchronizes each get and put, but the field is public and mutable, so code that
     * replaces or clears it bypasses the locking in getBus.
     */
    public static Map<String, ModuleEventBus> buses = new Hashtable<>();

    // Lazily creates one bus per module name.
    public static ModuleEventBus getBus(String name) {
        // Double-checked creation: the first check skips the lock when the bus already exists. The
        // second check, made under the class lock, stops two racing threads from each creating a
        // bus and one overwriting the other.
        if (buses.get(name) == null) {
            synchronized (ModuleEventBus.class) {
                if (buses.get(name) == null) {
                    buses.put(name, new ModuleEventBus());
                }
            }
        }

        // The map is read again rather than keeping a local reference; a null name makes Hashtable
        // throw NullPointerException at the first get.
        return buses.get(name);
    }

    public static ModuleEventBus getGlobalBus() {
        return getBus(GLOBAL_MODULE);
    }

    public static ModuleEventBus getAppBus() {
        return getBus(APP_MODULE);
    }

    public static ModuleEventBus getHomeBus() {
        return getBus(HOME_MODULE);
    }

    public static ModuleEventBus getVideoBus() {
        return getBus(VIDEO_MODULE);
    }

    public static ModuleEventBus getUserInfoBus() {
        return getBus(USERINFO_MODULE);
    }

    public static ModuleEventBus getPersonalBus() {
        return getBus(PERSONAL_MODULE);
    }
    
    public static ModuleEventBus getLoginBus() {
        return getBus(LOGIN_MODULE);
    }

    public static ModuleEventBus getEditorBus() {
        return getBus(EDITOR_MODULE);
    }

    public static ModuleEventBus getSearchBus() {
        return getBus(SEARCH_MODULE);
    }
}
