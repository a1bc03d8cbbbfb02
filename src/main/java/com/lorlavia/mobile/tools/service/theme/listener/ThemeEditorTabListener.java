package com.lorlavia.mobile.tools.service.theme.listener;

import androidx.fragment.app.FragmentManager;

/**
 * Theme and filter callbacks share one listener, all keyed by icon id. The theme click method is
 * onThemClick, and implementations must use that name.
 */
public interface ThemeEditorTabListener {

    /**
     * 点击 icon 的事件
     */
    void onThemClick(long iconId);

    /**
     * 在主题面板可见的时候, 页面 Icon 可见情况
     *
     * @param iconId icon 的 Id
     */
    void onThemeExposure(long iconId);

    /**
     * 切换主题 Icon 预览
     *
     * @param iconId icon 的 Id
     */
    void onThemePreview(long iconId);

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
}
