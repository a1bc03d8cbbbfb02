package com.dordeno.engine.component.vvc.vvcsdk.api;

import android.graphics.Bitmap;

import com.dordeno.engine.component.vvc.vvcsdk.model.VVCProjectInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.player.IVVCPlayer;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import jallarix.engine.storyboard.QStoryboard;

/**
 * A loaded VVC project: its player, its replaceable sources, export, and facts about it.
 */
public interface IVVCProject {
    IVVCPlayer getVVCPlayerAPI();

    IVVCSourceOperate getVVCSourceOperateAPI();

    IVVCExport createExportAPI();

    VVCProjectInfo getProjectInfo();

    QStoryboard getStoryboard();

    /**
     * Number of sources (clips and pips) the user can replace.
     */
    int getCanOperateCount();

    int getDuration();

    String getProjectPath();

    Bitmap getPrjThumb(int timeMs, boolean bLongEdge, boolean bPhoto);

    VeMSize getStreamSize();

    boolean isAllOperateSceneVideo();

    boolean isSameOrigin(VVCSourceModel sourceModel1, VVCSourceModel sourceModel2);

    void onDestroy();
}
