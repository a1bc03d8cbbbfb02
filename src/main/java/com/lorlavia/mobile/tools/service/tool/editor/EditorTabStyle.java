/*
 * Layout states for the editor tabs, ranging from full screen to a guide state with everything
 * hidden.
 */
package com.lorlavia.mobile.tools.service.tool.editor;

public enum EditorTabStyle {
    //全屏，没有任何地方悬浮，最近的悬浮在他的上方就行了
    FullScreen,

    //普通态，有剪辑，封面（左下），有编辑(底部)，有Tab
    Detail,

    //有编辑，有Tab，无剪辑，无封面
    Detail_Above,

    //无剪辑，无封面，无编辑，无Tab
    // （都隐藏了，无论怎么显示，都无法触碰到这些图标，无所谓位置）
    Guide
}
