/*
 * Holds the editor's launch state and builds the opening project for camera and picture-in-picture
 * recordings. restoreState must run first, because it reads the open type, editor type, trim and
 * music parameters from a Bundle and creates the engine that initEditor later uses. For a new
 * project, initEditor creates it through ProjectManager and fills it from the Bundle's record
 * parameters via setNormalParams or setPipParams. It then saves the project asynchronously and
 * publishes the ready engine through engineLiveData. The remaining helpers open and lay out engine
 * clips, write statistics tags into the project's clipInfo, and forward material events to
 * MaterialStatisticsManager.
 */
package com.selterel.garvotia.module.tool.editor.misc.viewmodel;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.engine2.ClipParams;
import app.config3.ClickUtils;
import app.media3.HwCodecUtils;
import appcontext.AppContextHolder;
import app.media3.MediaEnv;
import app.crash.MediaFileUtils;
import app.bgm.ClipChecker;
import app.bgm.CompositeResult;
import app.bgm.MessageCallback;
import app.bgm.Placement;
import app.bgm.ProjectManager;

import com.privatra.jallarix.common.MSize;
import com.dordeno.vivashow.materialstatistics.MaterialStatisticsManager;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.camera.bean.CameraStickerObject;
import com.lorlavia.mobile.tools.service.camera.bean.PipRecordOutParams;
import com.lorlavia.mobile.tools.service.camera.bean.RecordClip;
import com.lorlavia.mobile.tools.service.camera.bean.RecordOutParams;
import com.lorlavia.mobile.tools.service.music.MusicBean;
import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils;
import com.lorlavia.mobile.tools.service.tool.editor.EditorType;
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService;
import com.lorlavia.mobile.tools.service.tool.music.MusicOutParams;
import com.lorlavia.mobile.tools.service.tool.trim.bean.TrimOutParams;
import com.selterel.mobile.engineapi.api.IEnginePro;
import com.selterel.garvotia.module.tool.editor.misc.manager.EffectStyleManager;
import com.selterel.garvotia.module.tool.editor.misc.manager.EditorAnalytics;
import com.selterel.garvotia.module.tool.editor.misc.manager.RectTransformUtils;

import jallarix.engine.QEngine;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.engine.base.QVideoInfo;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QSceneClip;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;
import jallarix.utils.QSize;

public class ViewModelNormalEditor extends ViewModel {

    /**
     * Set by restoreState from the Bundle; when present, restoreState also writes it into the
     * engine's ClipParams.
     */
    public TrimOutParams trimParams;
    public MusicOutParams musicParams;
    /**
     * Built by restoreState only when musicParams is present; otherwise it stays null.
     */
    public MusicBean musicBean;
    /**
     * Created in restoreState; every engine call in initEditor and loadEngineModules relies on it
     * being set by then.
     */
    public IEnginePro engine;
    public IEditorService.OpenType openType;
    public EditorType editorType;

    /**
     * Receives the engine through postValue once the new project is saved and its modules are
     * loaded; observers reach it through getEngineData.
     */
    public MutableLiveData<IEnginePro> engineLiveData = new MutableLiveData<>();

    /**
     * Opens the recording at path, trims it to start plus realDuration at the recorded speed, and
     * inserts it at index in storyboard. Returns 4 when the file cannot be opened, the
     * storyboard's nonzero code when insertion fails, and 0 on success.
     */
    public final int insertRecordClip(RecordClip myClip, QStoryboard storyboard, int index) {
        String path = myClip.path;
        QEngine clipEngine = MediaEnv.getInstance().getConfig().getEngine();

        QClip clip;
        if (MediaFileUtils.isImageType(MediaFileUtils.getFileType(path))) {
            clip = ClipChecker.openClip(path, clipEngine);
        } else {
            clip = ClipChecker.openClip(path, clipEngine);
            // For non-image files the opened clip is copied and the original released, so only the
            // copy reaches the storyboard.
            if (clip != null) {
                QClip info = ClipChecker.copyClip(clip);
                clip.unInit();
                clip = info;
            } else {
                clip = null;
            }
        }
        if (clip == null) return 4;

        // The range is a start and a length, not a start and an end: start 500 with realDuration
        // 2000 covers 500 to 2500.
        QRange range = new QRange();
        range.set(0, myClip.start);
        range.set(1, myClip.realDuration);
        clip.setProperty(12318, range);
        clip.setProperty(12293, myClip.speed);

        int ret = storyboard.insertClip(clip, index);
        // A clip the storyboard rejected is released here, since nothing else holds it.
        if (ret != 0) {
            clip.unInit();
            return ret;
        }
        return 0;
    }

    /**
     * Builds one scene clip from templateId at the export size and fills each of its elements with
     * a storyboard of recorded clips. It then inserts the scene at index 0 of the project
     * storyboard. Returns -1 for missing params, a failed scene init or a failed element source;
     * otherwise it returns the insert code.
     */
    public final int insertPipClips(CompositeResult projectItem, PipRecordOutParams params) {
        if (params == null || params.recordOutParams == null) return -1;

        QStoryboard storyboard;
        QEngine sceneEngine = MediaEnv.getInstance().getConfig().getEngine();
        QSceneClip clip = new QSceneClip();
        QSize streamSrcSize = new QSize();
        streamSrcSize.mWidth = params.exportWidth;
        streamSrcSize.mHeight = params.exportHeight;

        if (clip.init(sceneEngine, params.templateId, streamSrcSize) != 0) return -1;

        boolean isSuccess = true;
        // A record entry whose storyboard fails to init is skipped without marking the whole call
        // as failed.
        for (RecordOutParams recordOutParam : params.recordOutParams) {
            storyboard = new QStoryboard();
            if (storyboard.init(sceneEngine, null) == 0) {
                QPoint resolution = new QPoint(recordOutParam.mWidth, recordOutParam.mHeight);
                storyboard.setProperty(16395, resolution);
                for (RecordClip recordClip : recordOutParam.mRecordClips) {
                    // Placement is given a start and an end, not a length; createClip turns them
                    // back into a start-and-length range.
                    Placement placement = new Placement(recordClip.start,
                            (recordClip.start + recordClip.realDuration));
                    QClip recordQClip = createClip(projectItem, recordClip.path, placement, recordClip.speed,
                            new QPoint(recordOutParam.mWidth, recordOutParam.mHeight));
                    // Inserting at getClipCount appends, so clips keep their recorded order.
                    int position = storyboard.getClipCount();
                    if (recordQClip != null && storyboard.insertClip(recordQClip, position) != 0) {
                        recordQClip.unInit();
                        // Each clip that cannot be inserted is released and lowers
                        // clipInfo.startTime by one, as createClip also does when a file cannot be
                        // opened.
                        projectItem.clipInfo.startTime--;
                    }
                }
                // idx selects which element of the scene this storyboard fills; on failure, both
                // the storyboard and the scene are released and the loop stops.
                int ret = clip.setElementSource(recordOutParam.idx, storyboard);
                if (ret != 0) {
                    storyboard.unInit();
                    clip.unInit();
                    isSuccess = false;
                    break;
                }
            }
        }

        if (!isSuccess) {
            return -1;
        }

        // The scene goes first in the project storyboard; if it is rejected, it is released and
        // startTime drops by one before the engine code is returned.
        int ret = projectItem.storyboard.insertClip(clip, 0);
        if (ret == 0) {
            ret = 0;
        } else {
            clip.unInit();
            projectItem.clipInfo.startTime--;
        }

        return ret;
    }

    /**
     * Runs only for OpenType.New, after restoreState has set openType, editorType and engine. Two
     * asynchronous steps follow, project creation and then saving, and the engine is published
     * only from the save callback.
     */
    public void initEditor(Bundle bundle) {
        if (openType != IEditorService.OpenType.New) {
            return;
        }
        ProjectManager projectManager = ProjectManager.getInstance();
        projectManager.init(AppContextHolder.getContext());
        projectManager.createNewProject(MediaEnv.getInstance().getConfig(), new MessageCallback() {
            @Override
            public void onMessage(Message message) {
                // Message 268443649 and the three codes below are ignored here; any other code
                // from createNewProject fills the project and starts the save.
                int what = message.what;
                if (what == 268443649) {
                    return;
                }
                switch (what) {
                    case 268443653:
                    case 268443654:
                    case 268443655:
                        break;
                    default:
                        // The bundle is the one passed to initEditor and captured by this
                        // callback; only PIP and NormalCamera add recorded clips, and other editor
                        // types save the project as created.
                        if (editorType == EditorType.PIP) {
                            PipRecordOutParams pipRecordOutParams = bundle.getParcelable(PipRecordOutParams.class.getName());
                            setPipParams(pipRecordOutParams);
                        } else if (editorType == EditorType.NormalCamera) {
                            RecordOutParams recordOutParams = bundle.getParcelable(RecordOutParams.class.getName());
                            setNormalParams(recordOutParams);
                        }

                        // Save the project, then load the engine modules and publish the engine
                        projectManager.saveProjectAsync(MediaEnv.getInstance().getConfig(), new MessageCallback() {
                            @Override
                            public void onMessage(Message message1) {
                                // Only these three codes from saveProjectAsync lead on; any other
                                // save message leaves the engine unpublished.
                                switch (message1.what) {
                                    case 268443653:
                                    case 268443654:
                                    case 268443655:
                                        engine.initStoryBoard();
                                        loadEngineModules();
                                        switch (editorType) {
                                            case NormalCamera:
                                                // For camera recordings, the trim parameters are
                                                // read back from the engine's clip API and written
                                                // into its ClipParams, using the same configure call
                                                // that restoreState makes from the Bundle.
                                                TrimOutParams trimOutParams = engine.getClipApi().getTrimParams();
                                                if (trimOutParams != null) {
                                                    engine.getDataApi().getClipParams().configure(trimOutParams.filePath,
                                                            trimOutParams.start, trimOutParams.end, trimOutParams.crop,
                                                            trimOutParams.rotate, trimOutParams.isTrim,
                                                            trimOutParams.isCrop);
                                                }
                                                break;
                                        }

                                        // postValue hands the value to the main thread, so it can
                                        // be called from whichever thread delivers the save
                                        // callback.
                                        engineLiveData.postValue(engine);
                                        break;
                                }
                            }
                        }, true);

                        break;
                }
            }
        });
    }

    /**
     * Opens filePath, keeps a copy of the clip and releases the original, then applies rotation,
     * trim range, speed and layout to the copy. Returns null for an empty path, a null placement,
     * a null projectItem or a file that cannot be opened; only that last case lowers
     * clipInfo.startTime.
     */
    public final QClip createClip(CompositeResult projectItem, String filePath, Placement clipParam,
                             float timeScale, QPoint resolution) {
        if (TextUtils.isEmpty(filePath) || clipParam == null) {
            return null;
        }
        QClip clip = null;
        QClip info = null;
        QEngine engine = MediaEnv.getInstance().getConfig().getEngine();
        if (projectItem != null) {
            clip = ClipChecker.openClip(filePath, engine);
            if (clip != null) {
                info = ClipChecker.copyClip(clip);
                clip.unInit();
            }
            if (info == null) {
                projectItem.clipInfo.startTime--;
                return null;
            }
            // Rotation is applied only when it is positive; zero or a negative value leaves the
            // clip's own rotation.
            if (clipParam.getRotation() > 0) {//应用角度
                info.setProperty(12315, clipParam.getRotation());
            }
            // Trim range, applied only when both ends are set
            int length = clipParam.getHeight() - clipParam.getWidth();
            // A -1 at either end means no trim, and then the speed is not set either. For example,
            // getWidth 1000 and getHeight 4000 give a range starting at 1000 with length 3000.
            if (clipParam.getWidth() != -1 && clipParam.getHeight() != -1) {
                QRange range = new QRange();
                range.set(0, clipParam.getWidth());
                range.set(1, length);
                info.setProperty(12318, range);
                info.setProperty(12293, timeScale);
            }
            //设置layout
            applyClipLayout(info, engine, resolution);
        }
        return info;
    }

    /**
     * Loads the themes first, then the engine's data, filter, music, bubble and cover subtitle
     * modules; initEditor calls it only after initStoryBoard.
     */
    public void loadEngineModules() {
        engine.getThemeAPI().loadThemes();
        engine.getDataApi().load();
        engine.getFilterApi().load();
        engine.getMusicApi().load();
        engine.getBubbleApi().load();
        engine.getCoverSubtitleAPI().load();
    }

    /**
     * Returns a comma-terminated list naming each feature found in any clip: face_sticker,
     * camera_filter or both, each listed once however many clips use it. Returns an empty string
     * when no feature is found, and null for a null array.
     */
    public final String buildFeatureTags(RecordOutParams[] params) {
        if (params == null) {
            return null;
        }
        boolean hasFaceSticker = false;
        boolean hasFilter = false;
        for (RecordOutParams param : params) {
            if (!ClickUtils.isEmpty(param.mRecordClips)) {
                for (RecordClip clip : param.mRecordClips) {
                    if (!ClickUtils.isEmpty(clip.faceStickers)) {
                        hasFaceSticker = true;
                    }

                    if (!ClickUtils.isEmpty(clip.filters)) {
                        hasFilter = true;
                    }
                }
            }
        }

        StringBuilder fstags = new StringBuilder();
        if (hasFaceSticker) {
            fstags.append("face_sticker").append(",");
        }
        if (hasFilter) {
            fstags.append("camera_filter").append(",");
        }
        return fstags.toString();
    }

    public EditorType getEditorType() {
        return editorType;
    }

    /**
     * Maps the current project's clipInfo.speed code to an editor type, so a project saved by
     * setNormalParams with code 3 reopens as NormalCamera. No project, or any unlisted code, gives
     * Normal.
     */
    public final EditorType detectEditorType() {
        CompositeResult project = ProjectManager.getInstance().getCurrentProject();
        if (project == null) {
            return EditorType.Normal;
        }

        switch (project.clipInfo.speed) {
            case 2:
                return EditorType.Lyric;
            case 3:
                return EditorType.NormalCamera;
            case 4:
                return EditorType.WhatsApp;
            case 6:
                return EditorType.PIP;
            case 5:
                return EditorType.H5Temp;
            default:
                return EditorType.Normal;
        }
    }

    /**
     * Joins the clip's filter ids as hex, each followed by a comma, so two filters give two hex
     * ids with a trailing comma; a null clip gives null.
     */
    public final String buildFilterIds(RecordClip clip) {
        if (clip == null) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        for (Long id : clip.filters) {
            ids.append(TemplateServiceUtils.longToHex(id)).append(",");
        }
        return ids.toString();
    }

    /**
     * editorType must be set before this runs, because switching on a null enum throws
     * NullPointerException; only Normal and NormalCamera map to named sources, and every other
     * type reports unknow.
     */
    public final MaterialStatisticsManager.From getStatisticsFrom() {
        MaterialStatisticsManager.From from;
        switch (editorType) {
            case Normal:
                from = MaterialStatisticsManager.From.gallery_edit;
                break;
            case NormalCamera:
                from = MaterialStatisticsManager.From.capture_edit;
                break;

            default:
                from = MaterialStatisticsManager.From.unknow;
                break;
        }
        return from;
    }

    public IEditorService.OpenType getOpenType() {
        return openType;
    }

    public LiveData<IEnginePro> getEngineData() {
        return engineLiveData;
    }

    /**
     * Joins the ids of the clip's face stickers as hex, each followed by a comma; a null clip
     * gives null.
     */
    public final String buildFaceStickerIds(RecordClip clip) {
        if (clip == null) {
            return null;
        }
        StringBuilder ids = new StringBuilder();
        for (CameraStickerObject object : clip.faceStickers) {
            ids.append(TemplateServiceUtils.longToHex(object.getId())).append(",");
        }
        return ids.toString();
    }

    /**
     * Concatenates, clip by clip, the sticker ids and then the filter ids into one string. The
     * result is empty when there are no clips, and null for null params.
     */
    public final String buildClipTags(RecordOutParams params) {
        if (params == null) {
            return null;
        }
        StringBuilder tags = new StringBuilder();
        if (!ClickUtils.isEmpty(params.mRecordClips)) {
            for (RecordClip clip : params.mRecordClips) {
                tags.append(buildFaceStickerIds(clip));
                tags.append(buildFilterIds(clip));
            }
        }

        return tags.toString();
    }

    /**
     * Restores launch state from a Bundle whose keys are the class names of the stored types; a
     * null Bundle returns early and leaves engine null.
     */
    public void restoreState(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        openType = (IEditorService.OpenType) bundle.getSerializable(IEditorService.OpenType.class.getName());

        trimParams = bundle.getParcelable(TrimOutParams.class.getName());
        musicParams = bundle.getParcelable(MusicOutParams.class.getName());

        // Without an explicit type in the Bundle, the type is inferred from the current project's
        // clipInfo.speed.
        editorType = (EditorType) bundle.getSerializable(EditorType.class.getName());
        if (editorType == null) {
            editorType = detectEditorType();
        }
        if (musicParams != null) {
            // The music from the Bundle becomes a bean marked for auto-confirm, carrying its
            // start, length, file and lyric paths and a mix value of 100.
            musicBean = new MusicBean();
            musicBean.setAutoConfirm(true);
            musicBean.setSrcStartPos(musicParams.mMusicStartPos);
            musicBean.setSrcDestLen(musicParams.mMusicLength);
            musicBean.setFilePath(musicParams.mMusicFilePath);
            musicBean.setLrcFilePath(musicParams.lyricPath);
            musicBean.setMixPresent(100);
        }

        // A fresh engine instance is created on every call, replacing any earlier one.
        engine = ModuleServiceMgr.getService(IEnginePro.class).newInstance();
        if (trimParams != null) {
            ClipParams clipParams = engine.getDataApi().getClipParams();
            clipParams.configure(trimParams.filePath, trimParams.start,
                    trimParams.end, trimParams.crop, trimParams.rotate,
                    trimParams.isTrim, trimParams.isCrop);
        }
    }

    /**
     * These three report methods each forward aid, type and subtype to one
     * MaterialStatisticsManager call (trackClick, trackExposure and trackPreview respectively),
     * adding the source from getStatisticsFrom.
     */
    public void reportUse(long aid, MaterialStatisticsManager.Type type, MaterialStatisticsManager.MusicSubtype subtype, long tid) {
        MaterialStatisticsManager.getInstance().trackClick(aid, type, subtype, getStatisticsFrom());
    }

    public void reportClick(long aid, MaterialStatisticsManager.Type type, MaterialStatisticsManager.MusicSubtype subtype, long tid) {
        MaterialStatisticsManager.getInstance().trackExposure(aid, type, subtype, getStatisticsFrom());
    }

    public void reportDownload(long aid, MaterialStatisticsManager.Type type, MaterialStatisticsManager.MusicSubtype subtype, long tid) {
        MaterialStatisticsManager.getInstance().trackPreview(aid, type, subtype, getStatisticsFrom());
    }

    /**
     * Fills the current project with a PIP recording: it sets the export resolution, inserts the
     * scene clip and stores PIP's type value in the clipInfo.speed field that detectEditorType
     * reads. It also writes feature tags to extra2 and every entry's clip tags, concatenated in
     * order, to filmName.
     */
    public final void setPipParams(PipRecordOutParams pipRecordOutParams) {
        CompositeResult project = ProjectManager.getInstance().getCurrentProject();
        if (pipRecordOutParams != null) {
            QPoint resolution = new QPoint(pipRecordOutParams.exportWidth, pipRecordOutParams.exportHeight);
            project.storyboard.setProperty(16395, resolution);
        }

        // insertPipClips is called even for null params, and then returns -1 without touching the
        // storyboard.
        insertPipClips(project, pipRecordOutParams);
        project.clipInfo.speed = EditorType.PIP.getValue();
        if (pipRecordOutParams != null) {
            project.clipInfo.extra2 = buildFeatureTags(pipRecordOutParams.recordOutParams);
            if (pipRecordOutParams.recordOutParams != null) {
                StringBuilder tags = new StringBuilder();
                for (RecordOutParams outParams : pipRecordOutParams.recordOutParams) {
                    tags.append(buildClipTags(outParams));
                }
                project.clipInfo.filmName = tags.toString();
            }
        }
    }

    /**
     * Fills the current project with a normal camera recording; null params leave the project
     * unchanged.
     */
    public final void setNormalParams(RecordOutParams recordOutParams) {
        if (recordOutParams != null) {
            ProjectManager projectManager = ProjectManager.getInstance();
            CompositeResult project = projectManager.getCurrentProject();
            QPoint resolution = new QPoint(recordOutParams.mWidth, recordOutParams.mHeight);
            project.storyboard.setProperty(16395, resolution);
            // Each clip's duration, read from field 9 of its video info, is reported with its hex
            // beauty id; the clip is then inserted at its own list index, which keeps the recorded
            // order.
            for (int i = 0; i < recordOutParams.mRecordClips.size(); i++) {
                RecordClip recordClip = recordOutParams.mRecordClips.get(i);
                QVideoInfo qVideoInfo = QUtils.getVideoInfo(project.storyboard.getEngine(), recordClip.path);
                int duration = qVideoInfo.get(9);
                EditorAnalytics.getInstance().reportRecordPerformance(duration, TemplateServiceUtils.longToHex(recordClip.beauty));
                insertRecordClip(recordClip, project.storyboard, i);
            }

            CompositeResult project1 = projectManager.getCurrentProject();
            if (project1 != null && project1.clipInfo != null) {
                // Code 3 is the value detectEditorType maps back to NormalCamera.
                project1.clipInfo.speed = 3;
                project1.clipInfo.filmName = buildClipTags(recordOutParams);
                project1.clipInfo.extra2 = buildFeatureTags(new RecordOutParams[]{recordOutParams});
            }
        }
    }

    /**
     * Fits and crops the clip to resolution. It reads the clip's size from property 12291, fits it
     * into resolution, marks property 12321 true, and writes color, scale and crop values into the
     * effect properties. propertyDatas must hold at least 13 entries, since indices up to 12 are
     * written.
     */
    public final void applyClipLayout(QClip clip, QEngine engine, QPoint resolution) {
        int width = 0;
        int height = 0;
        QVideoInfo info = (QVideoInfo) clip.getProperty(12291);
        if (info != null) {
            width = info.get(3);
            height = info.get(4);
        }
        // The crop rectangle is computed by applying the source aspect ratio to the target size.
        float ratio = width * 1f / height;

        MSize srcSize = new MSize(width, height);
        MSize fitSize = HwCodecUtils.fitSize(srcSize, new MSize(resolution.x, resolution.y));
        // Example: a resolution 1080 wide with a fitted width of 1080 gives c = 1090 / 1080, about
        // 1.009, so indices 4 and 5 get (1.009 + 10) * 5000, about 55046.
        float c = (resolution.x + 10) * 1f / fitSize.width;

        // 裁剪
        MSize orgSize = new MSize(resolution.x, resolution.y);
        MSize ratioSize = RectTransformUtils.scaleSizeByRatio(orgSize, ratio);
        Rect rect = RectTransformUtils.computeCropRect(ratioSize, orgSize);

        clip.setProperty(12321, Boolean.TRUE);

        EffectStyleManager manager = new EffectStyleManager(engine);
        manager.refreshEffectProperties(clip);
        QStyle.QEffectPropertyData[] propertyDatas = manager.effectPropertyDatas;
        if (propertyDatas != null) {
            // Indices 0 to 3 get 0, 0, 0 and 255, while 9 to 12 take the crop rectangle's left,
            // top, right and bottom.
            propertyDatas[0].mValue = 0;
            propertyDatas[1].mValue = 0;
            propertyDatas[2].mValue = 0;
            propertyDatas[3].mValue = 255;
            propertyDatas[4].mValue = (int) ((c + 10f) * 5000f);
            propertyDatas[5].mValue = (int) ((c + 10f) * 5000f);
            propertyDatas[9].mValue = rect.left;
            propertyDatas[10].mValue = rect.top;
            propertyDatas[11].mValue = rect.right;
            propertyDatas[12].mValue = rect.bottom;

            // The edited array goes back to the clip through readEffectProperties; when there is
            // no property array, only property 12321 has been set.
            EffectStyleManager.readEffectProperties(clip, propertyDatas);
        }
    }
}
