/*
 * Stores and reads one boolean preference that says whether skip is ignored; it defaults to false
 * when never set, and neither method uses its Context argument.
 */
package com.selterel.garvotia.module.tool.music.module;

import android.content.Context;

import app.config3.PreferenceHelper;

public class MusicSettings {

    public static final String IGNORE_SKIP_KEY = "MOUDLE_TOOL_MUSIC_IGNOR_SKIP";

    public static void setIgnoreSkip(Context context,boolean ignorOrNot){
        PreferenceHelper.putBoolean(IGNORE_SKIP_KEY,ignorOrNot);
    }

    public static boolean isIgnoreSkip(Context context){
        return PreferenceHelper.getBoolean(IGNORE_SKIP_KEY,false);
    }

}
