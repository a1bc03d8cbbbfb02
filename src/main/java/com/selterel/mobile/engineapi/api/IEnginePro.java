/*
 * Contract for the engine service: getters for each feature API, the storyboard and the player
 * API, plus initStoryBoard, setPlayerApi and newInstance for setup.
 */
package com.selterel.mobile.engineapi.api;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

import bubble.BubbleApi;
import bubble.SubtitleApi;

import clip.ClipApi;

import dataapi.DataApi;

import filter.FilterApi;

import music.BackgroundMusicApi;

import app.theme.LyricThemeApi;
import app.theme.ThemeApi;

import com.selterel.mobile.engineapi.api.project.ProjectOperator;

import jallarix.engine.storyboard.QStoryboard;

public interface IEnginePro extends IBaseKeepProguardService {

    BubbleApi getBubbleApi();
    ClipApi getClipApi();
    SubtitleApi getCoverSubtitleAPI();
    DataApi getDataApi();
    FilterApi getFilterApi();
    BackgroundMusicApi getMusicApi();
    IPlayerApi getPlayerApi();
    ProjectOperator getProjectApi();
    QStoryboard getStoryboard();
    ThemeApi getThemeAPI();
    LyricThemeApi getThemeLyricApi();

    void initStoryBoard();
    void setPlayerApi(IPlayerApi playerApi);

    /**
     * EngineProImpl returns a new object with its storyboard already loaded; the receiver's state
     * is not copied.
     */
    IEnginePro newInstance();
}
