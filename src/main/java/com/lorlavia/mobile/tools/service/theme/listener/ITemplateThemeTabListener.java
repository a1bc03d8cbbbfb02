package com.lorlavia.mobile.tools.service.theme.listener;

import androidx.fragment.app.FragmentManager;

/**
 * Combines the filter callbacks, the lyric theme callbacks and the host hooks in one listener. It
 * does not extend ILyricThemeListener.
 */
public interface ITemplateThemeTabListener {


    /**
     * 点击 icon 的事件
     */
    void onFilterClick(long iconId);

    /**
     * 在滤镜面板可见的时候, 页面 Icon 可见情况
     *
     * @param iconId icon 的 Id
     */
    void onFilterExposure(long iconId);

    /**
     * 切换滤镜 Icon 预览
     *
     * @param iconId icon 的 Id
     */
    void onFilterPreview(long iconId);

    FragmentManager getFragmentManager();

    void hide();

    void onLyricThemeClick(long groupId);

    void onLyricThemeExposure(long iconId);

    void onLyricThemePreview(long iconId);

    void export();
}
