/*
 * Declares the general theme operations: loading a default theme, building and applying
 * AudioSegmentInfo themes with a callback, and reading subtitle models and effects from the themed
 * storyboard. The host adds a data API to the base environment.
 */
package app.theme;

import com.privatra.jallarix.common.MSize;
import com.selterel.mobile.engineapi.api.ApiContext;
import com.selterel.mobile.engineapi.theme.EngineSubtitleInfoModel;

import java.util.List;

import dataapi.DataApi;

import audio.AudioSegmentInfo;

import jallarix.engine.clip.QEffect;

public interface ThemeApi extends ApiContext {
    interface ThemeCallback<Object> extends Callback {
    }

    interface ThemeHost extends Environment2 {
        DataApi getDataApi();
    }

    AudioSegmentInfo getCurrentTheme();

    void loadDefaultTheme();

    AudioSegmentInfo createThemeInfo(String path, long tid);

    void applyTheme(AudioSegmentInfo info, ThemeCallback callback);

    QEffect getEffect(int groupID, int trackType);

    List<EngineSubtitleInfoModel> getSubtitleInfos(MSize engineSize, long from, String themePath);

    boolean isRunning();
}
