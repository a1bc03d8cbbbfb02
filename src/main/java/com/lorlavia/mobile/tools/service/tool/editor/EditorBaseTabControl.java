/*
 * Generic tab controller that switches tabs, sets the tab display style, and shows or dismisses a
 * yes/no prompt that reports through YesNoListener. Each sub-interface binds TabType to its own
 * enum.
 */
package com.lorlavia.mobile.tools.service.tool.editor;

public interface EditorBaseTabControl<TabType> {
    interface YesNoListener {
        void onClickYes();

        void onClickNo();
    }


    /**
     * 1 切换tab
     *
     * @param tabType   tab类型
     * @param tabAction 切换类型
     */
    void toTab(TabType tabType, EditorTabAction tabAction);

    void toTab(TabType tabType, EditorTabAction tabAction, Runnable doneRunnable);

    /**
     * 2 改变tab显示状态
     *
     * @param tabStyle tab状态
     */
    void setTabStyle(EditorTabStyle tabStyle);

    void setTabStyle(EditorTabStyle tabStyle, boolean showKeyboard);

    /**
     * 3 YesNo 吐司
     */
    void showYesNo(YesNoListener yesNoListener);

    void dismissYesNo();
}
