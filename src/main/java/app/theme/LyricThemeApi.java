/*
 * Declares the lyric-theme operations. Callers set theme parameters and repeat mode before
 * applyLyricTheme, and the implementation reads them into its analysis config. The host supplies
 * data and music APIs on top of the base environment.
 */
package app.theme;

import com.selterel.mobile.engineapi.api.ApiContext;

import dataapi.DataApi;

import music.BackgroundMusicApi;

import audio.AudioClipInfo;

public interface LyricThemeApi extends ApiContext {
    interface LyricThemeCallback<Object> extends Callback {
    }

    interface LyricThemeHost extends Environment2 {
        DataApi getDataApi();

        BackgroundMusicApi getMusicApi();
    }

    void applyLyricTheme(AudioClipInfo audioClipInfo, LyricThemeCallback callback);

    void setThemeParams(int themeGroupType, int themeType, String themeName, String themePath);

    void setRepeatMode(boolean repeatMode);

    boolean isRunning();

    String getThemeName();

    String getThemePath();

    AudioClipInfo createThemeInfo(String themePath, long themeID, String themeName);

    int getTrackType();

    AudioClipInfo getThemeInfo();

    int getGroupType();

    void reload();

    void loadDefaultTheme();
}
