/*
 * Lifecycle callbacks for an editor toolbar, including resume with the tab action, pause,
 * animation ends, play-button interception and pre-destroy, plus a shared log TAG.
 */
package com.lorlavia.mobile.tools.service.tool.editor;

import com.dordeno.vivashow.router.IBaseKeepProguardService;

/**
 * 工具栏的基类，同时也作用于回调
 */
public interface EditorBaseToolBar extends IBaseKeepProguardService {

    void onResume(EditorTabAction editorTabAction);

    void onPause();

    void onResumeAnimEnd();

    void onPauseAnimEnd();

    boolean onInterceptPlayButtonClick();

    void onGoingToDestroy();

    String TAG = "SuperEdit";
}
