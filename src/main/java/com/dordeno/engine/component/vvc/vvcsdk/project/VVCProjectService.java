/*
 * Wraps a loaded StoryboardResult as an IVVCProject. Construction creates a player over its
 * storyboard and a source-operation manager; the export task is created on first request. Facts
 * such as project info, stream size, operable source count and the all-video check are computed
 * from the result and the source list on first use, then cached in fields. onDestroy releases
 * every part and the result, then releases the shared database manager and resets the event
 * reporter.
 */
package com.dordeno.engine.component.vvc.vvcsdk.project;

import android.graphics.Bitmap;
import android.util.ArrayMap;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCExport;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProject;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCSourceOperate;
import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCProjectInfo;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;
import com.dordeno.engine.component.vvc.vvcsdk.model.VideoSpec;
import com.dordeno.engine.component.vvc.vvcsdk.model.type.VVCSdkType;
import com.dordeno.engine.component.vvc.vvcsdk.player.IVVCPlayer;
import com.dordeno.engine.component.vvc.vvcsdk.player.VVCPlayerManager;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import app.database.DbManager;

import app.vvc.export.ExportTask;
import app.vvc.export.SourceOperateManager;

import java.util.ArrayList;
import java.util.List;

import app.report.EventReporter;

import spec.EditorSpecUtils;

import engine.storyboard.StoryboardResult;

import thumbnail.ThumbnailHelper;

import app.media4.EffectHelper;

import jallarix.engine.storyboard.QStoryboard;

/**
 * 工程相关服务
 * 1. 工程加载为 QStoryboard 后, 提供工程信息 (例如时长、路径、分辨率、可操作素材数)
 * 2. 提供播放器能力接口。
 * 3. 提供导出能力的对象
 */
@Keep
public class VVCProjectService implements IVVCProject {

    /**
     * 播放器能力接口
     */
    private IVVCPlayer iPlayer;

    /**
     * 资源操作相关能力接口
     */
    private IVVCSourceOperate iSourceOperate;

    /**
     * 导出相关能力接口
     */
    private IVVCExport iExport;

    /**
     * QStoryboard 解析结果
     */
    private StoryboardResult qStoryBoardResult;

    /**
     * VeMSize 项目分辨率
     */
    private VeMSize streamSize;

    /**
     * 可操作素材 (clip 和 pip) 的 VideoSpec 列表
     */
    private List<VideoSpec> videoSpecList;

    /**
     * Built once by getProjectInfo and kept, even after onDestroy.
     */
    private VVCProjectInfo vvcProjectInfo;
    /**
     * Cache for isAllOperateSceneVideo; null until first computed.
     */
    private Boolean mIsAllOperateSceneVideo;

    /**
     * A null result leaves every field null, so the getters fall back to null, 0 or their
     * defaults, and isParseDataFinish stays false.
     */
    public VVCProjectService(StoryboardResult result) {
        if (result == null) {
            return;
        }
        qStoryBoardResult = result;
        iPlayer = new VVCPlayerManager(result.storyboard);
        // The source manager is given this service at construction, before any source data is
        // requested.
        iSourceOperate = new SourceOperateManager(this);
    }

    @Override
    public IVVCPlayer getVVCPlayerAPI() {
        return iPlayer;
    }

    @Override
    public IVVCSourceOperate getVVCSourceOperateAPI() {
        return iSourceOperate;
    }

    @Override
    public IVVCExport createExportAPI() {
        // Created once and reused; it gets the stream size cached by getStreamSize.
        if (iExport == null) {
            iExport = new ExportTask(qStoryBoardResult, getStreamSize());
        }
        return iExport;
    }

    @Override
    public VVCProjectInfo getProjectInfo() {
        // Filled only on the first call; later calls return the same object even after the result
        // is released.
        if (vvcProjectInfo == null) {
            vvcProjectInfo = new VVCProjectInfo();
            if (qStoryBoardResult != null) {
                vvcProjectInfo.projectPath = qStoryBoardResult.projectPath;
                if (qStoryBoardResult.storyboard != null) {
                    vvcProjectInfo.duration = qStoryBoardResult.storyboard.getDuration();
                }
                // Reads the canvas size directly, not through getStreamSize, so this call does not
                // fill streamSize.
                vvcProjectInfo.streamSize = EffectHelper.getCanvasSize(qStoryBoardResult.storyboard, false);
                getVideoSpecList();
                // canOperateCount keeps its default when the source list is not yet available.
                if (videoSpecList != null) {
                    vvcProjectInfo.canOperateCount = videoSpecList.size();
                }
                // createProjectResult copied these values onto the result from the project config.
                vvcProjectInfo.vvcCreateId = qStoryBoardResult.lastError;
                vvcProjectInfo.supportXytScale = qStoryBoardResult.supportXytScale;
                vvcProjectInfo.isOriginEnable = qStoryBoardResult.sessionState;
            }
        }
        return vvcProjectInfo;
    }

    public boolean isOriginEnable() {
        if (qStoryBoardResult == null) {
            return true;
        }
        // sessionState holds the config's isOriginEnable value, and 0 maps to true here; with no
        // result the answer is true.
        return qStoryBoardResult.sessionState == 0;
    }

    public boolean isParseDataFinish(){
        if (iSourceOperate != null){
            // Parsing counts as finished once the source manager reports loaded; waitForParse
            // polls this.
            return ((SourceOperateManager) iSourceOperate).isLoaded();
        }
        return false;
    }

    @Override
    public QStoryboard getStoryboard() {
        return qStoryBoardResult != null ? qStoryBoardResult.storyboard : null;
    }

    @Override
    public int getCanOperateCount() {
        getVideoSpecList();
        return videoSpecList != null ? videoSpecList.size() : 0;
    }

    @Override
    public int getDuration() {
        if (qStoryBoardResult != null && qStoryBoardResult.storyboard != null) {
            return qStoryBoardResult.storyboard.getDuration();
        }
        return 0;
    }

    @Override
    public String getProjectPath() {
        return qStoryBoardResult != null ? qStoryBoardResult.projectPath : null;
    }

    @Override
    public Bitmap getPrjThumb(int timeMs, boolean bLongEdge, boolean bPhoto) {
        if (qStoryBoardResult == null) {
            return null;
        }

        return ThumbnailHelper.createThumbnail(qStoryBoardResult.storyboard, getStreamSize(), timeMs, bLongEdge, bPhoto);
    }

    public VeMSize getSurfaceSize() {
        // Needs a live player; iPlayer is null with a null result or after onDestroy.
        return iPlayer.getSurfaceSize();
    }

    @Override
    public VeMSize getStreamSize() {
        // Cached after the first computation; with no result nothing is cached and null is
        // returned.
        if (streamSize == null) {
            if (qStoryBoardResult == null) {
                return null;
            }
            streamSize = EffectHelper.getCanvasSize(qStoryBoardResult.storyboard, false);
        }
        return streamSize;
    }

    /**
     * 按 clip 和 pip 素材生成 VideoSpec 列表
     */
    private void getVideoSpecList() {
        // Built only once a non-null source list exists; if the list is null, the next call tries
        // again.
        if (videoSpecList == null && iSourceOperate != null) {
            List<VVCSourceModel> list = iSourceOperate.getAllListData();
            if (list != null) {
                videoSpecList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Each CLIP or PIP source adds one placeholder spec and other types add none,
                    // so only the size is meaningful: [CLIP, PIP, other] gives 2.
                    if (list.get(i).getSourceType() == VVCSdkType.VVCSourceType.CLIP) {
                        videoSpecList.add(new VideoSpec(-1, -1, -1, -1));
                    } else if (list.get(i).getSourceType() == VVCSdkType.VVCSourceType.PIP) {
                        videoSpecList.add(new VideoSpec(-1, -1, -1, -1));
                    }
                }
            }
        }
    }

    public Integer getEditorSpecByEngineId(String engineId) {
        if (null == qStoryBoardResult) {
            return null;
        }
        // Looks up the editor spec copied from the config's editorSpecs under this engine id.
        return qStoryBoardResult.getExtra(engineId);
    }

    public ArrayMap<String, Integer> getEditSpecMap() {
        if (qStoryBoardResult == null) {
            return null;
        }
        return qStoryBoardResult.extras;
    }

    @Override
    public boolean isAllOperateSceneVideo() {
        // True only when at least one source is a clip or pip and every such source carries the
        // video flag. [clip video, pip video] gives true, [clip video, pip without spec] gives
        // false, and a list with no clip or pip gives false. Needs a live source manager.
        if (mIsAllOperateSceneVideo == null) {
            boolean hasClipOrPip = false;
            List<VVCSourceModel> list = iSourceOperate.getAllListData();
            if (null != list && list.size() > 0) {
                for (VVCSourceModel model : list) {
                    if (!model.isClipOrPip()) {
                        continue;
                    }
                    hasClipOrPip = true;
                    if (!isSceneFileTypeVideo(model.getKey())) {
                        // The first clip or pip without the flag settles the answer; the check
                        // below then sees a non-null value and keeps it false.
                        mIsAllOperateSceneVideo = false;
                        break;
                    }
                }
                if (hasClipOrPip && mIsAllOperateSceneVideo == null) {
                    mIsAllOperateSceneVideo = true;
                } else {
                    mIsAllOperateSceneVideo = false;
                }
            } else {
                mIsAllOperateSceneVideo = false;
            }
        }
        return mIsAllOperateSceneVideo;
    }

    @Override
    public boolean isSameOrigin(VVCSourceModel sourceModel1, VVCSourceModel sourceModel2) {
        return EffectHelper.isSameSource(sourceModel1, sourceModel2);
    }

    /**
     * 检测素材的 editor spec 是否带视频标记
     *
     * @param engineId 素材Id
     * @return 带视频标记时为 true
     */
    private boolean isSceneFileTypeVideo(String engineId) {
        Integer editorSpec = getEditorSpecByEngineId(engineId);
        if (editorSpec == null) {
            return false;
        }
        // A missing spec counts as not video; otherwise flag value 2 is tested with
        // EditorSpecUtils.
        return EditorSpecUtils.hasFlag(editorSpec, 2);
    }

    @Override
    public void onDestroy() {
        // Each part is released and then nulled, so repeated calls skip it; vvcProjectInfo and
        // mIsAllOperateSceneVideo stay cached.
        if (iPlayer != null) {
            iPlayer.onDestroy();
            iPlayer = null;
        }
        if (iSourceOperate != null) {
            ((SourceOperateManager) iSourceOperate).release();
            iSourceOperate = null;
        }
        if (iExport != null) {
            ((ExportTask) iExport).release();
            iExport = null;
        }
        if (qStoryBoardResult != null) {
            qStoryBoardResult.release();
            qStoryBoardResult = null;
        }
        if (videoSpecList != null) {
            videoSpecList.clear();
            videoSpecList = null;
        }
        streamSize = null;
        // Both calls act on process-wide singletons, so destroying one project also resets the
        // database manager and event reporter for every other user.
        DbManager.getInstance().release();
        EventReporter.InstanceHolder.INSTANCE.reset();
    }
}
