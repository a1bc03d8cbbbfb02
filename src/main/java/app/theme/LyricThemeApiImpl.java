/*
 * Applies a lyric theme to the current project's storyboard through the engine. A
 * LyricSessionListener feeds the asynchronous outcome back into this object's fields. Callers set
 * theme parameters and repeat mode first, and applyLyricTheme combines them with the clip info
 * into an analysis config, optionally pushes lyric AV parameters, then starts the engine apply.
 * The volatile running flag blocks overlapping applies; it is set here and by the session
 * listener, and the theme-operation listener acts only while it is true.
 */
package app.theme;

import android.text.TextUtils;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.mobile.engineapi.api.IPlayerApi;
import com.selterel.mobile.engineapi.moudle.InfoHelper;

import app.bgm.ProjectManager;

import app.crash.LogUtils2;

import audio.AudioAnalyzeConfig;
import audio.AudioClipInfo;

import jallarix.engine.audioanalyze.QAudioAnalyzeParam;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.storyboard.IQThemeOperationListener;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.engine.storyboard.QThemeAddCoverData;
import jallarix.engine.storyboard.QThemeOperation;

import app.log.Logger;

public class LyricThemeApiImpl implements LyricThemeApi {
    public static final String TAG = "ThemeAPIImpl";
    /**
     * This is written from the caller's thread and from the listener's thread. It is true from the
     * start of an accepted apply until the session reports status 4 or the apply call returns
     * nonzero.
     */
    public volatile boolean running;
    /**
     * This is stored only when an apply is accepted, so the session listener always reports to the
     * latest accepted caller.
     */
    public LyricThemeCallback callback;
    public LyricThemeHost host;
    /**
     * LyricSessionListener sets this on one specific engine error code.
     */
    public boolean hasError = false;

    /**
     * When true, applyLyricTheme pushes lyric AV parameters to the storyboard before applying the
     * theme.
     */
    public boolean useLyricParams = true;
    // 配置所需的属性
    public String themeName;
    public int groupType;
    public String themePath;
    public int trackType;
    public boolean repeatMode;

    /**
     * This is passed to every applyTheme call. It keeps a reference back to this instance so it
     * can update running and hasError and read callback.
     */
    public IQSessionStateListener sessionListener = new LyricSessionListener(this);
    public IQThemeOperationListener themeOperationListener = new IQThemeOperationListener() {
        @Override
        public int onThemeOperation(QThemeOperation operation) {
            if (null == operation) {
                return 1;
            }
            LogUtils2.logWarn(TAG, "onThemeOperation");
            // A null operation, or any operation arriving while no apply is running, returns 1. An
            // unfinished add-text operation gets effect group 5 and track type 2. Everything else
            // returns 0.
            if (running) {
                if (QThemeOperation.TYPE_ADD_COVER == operation.getType()) {
                    if (operation.operatorFinish()) {
                        return 0;
                    }
                    QThemeAddCoverData addCoverData = (QThemeAddCoverData) operation.getOperatorData();
                } else if (QThemeOperation.TYPE_ADD_TEXT == operation.getType()) {
                    if (operation.operatorFinish()) {
                        return 0;
                    }
                    operation.setEffectGroupID(5);
                    operation.setEffectTrackType(2);
                }
                return 0;
            } else {
                return 1;
            }
        }
    };
    public AudioClipInfo themeInfo;

    /**
     * Only a storyboard present at construction gets the operation listener. A null host or
     * storyboard skips registration.
     */
    public LyricThemeApiImpl(LyricThemeHost host) {
        this.host = host;

        if (host != null && host.getStoryboard() != null) {
            host.getStoryboard().setThemeOperationListener(themeOperationListener);
        }
    }

    @Override
    public String getThemeName() {
        return themeName;

    }

    @Override
    public void setThemeParams(int themeGroupType, int themeType, String themeName, String themePath) {
        this.themeName = themeName;
        this.themePath = themePath;
        groupType = themeGroupType;
        trackType = themeType;
    }

    @Override
    public void setRepeatMode(boolean repeatMode) {
        this.repeatMode = repeatMode;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public String getThemePath() {
        return themePath;
    }

    @Override
    public AudioClipInfo createThemeInfo(String path, long tid, String name) {
        AudioClipInfo thumbnailInfo = new AudioClipInfo();
        thumbnailInfo.path = path;
        // The id is stored in the duration field. applyLyricTheme later compares that duration
        // with a fixed constant to set storyboard property 16387.
        thumbnailInfo.duration = tid;
        thumbnailInfo.title = name;
        return thumbnailInfo;
    }

    @Override
    public int getTrackType() {
        return trackType;
    }

    @Override
    public AudioClipInfo getThemeInfo() {
        return themeInfo;
    }

    @Override
    public int getGroupType() {
        return groupType;
    }

    @Override
    public void reload() {
        // Re-applies the last successfully applied info with the stored callback. If nothing was
        // applied yet, themeInfo is null and applyLyricTheme returns at once.
        applyLyricTheme(themeInfo, callback);
    }

    @Override
    public void loadDefaultTheme() {
        ITemplateService2 templateApi = ModuleServiceMgr.getService(ITemplateService2.class);
        // The template path comes from storyboard property 16391. With no host or storyboard the
        // path is empty and themeInfo is left unchanged.
        String templatePath = host != null && host.getStoryboard() != null ? (String) host.getStoryboard().getProperty(16391) : "";
        if (!android.text.TextUtils.isEmpty(templatePath)) {
            VidTemplate info = templateApi.getVidTemplateByPath(templatePath);
            themeInfo = createThemeInfo(info.getFilePath(), info.getTtidLong(), info.getTitle());
            InfoHelper.getInstance().updateInfo(InfoHelper.Key.Theme, themeInfo.getTitle());

        }

    }

    @Override
    public void applyLyricTheme(AudioClipInfo info, LyricThemeCallback callback) {
        // A null info returns silently, without calling the callback.
        if (info == null) {
            return;
        }
        QStoryboard qStoryboard = ProjectManager.getInstance().getCurrentStoryboard();
        IPlayerApi.PlayerControl playerControl = host.getPlayerApi().getPlayerControl();
        if (qStoryboard == null) {
            String msg = "lose storyboard ";
            if (callback != null) {
                callback.onFailed(msg);
            }
        } else {

            if (playerControl == null) {
                String msg = "lose player ";
                if (callback != null) {
                    callback.onFailed(msg);
                }
            } else {
                // A call made while an apply is in flight is rejected, and the stored callback
                // stays that of the running apply.
                if (this.running) {
                    String msg = "applyTheme is Running ";
                    if (callback != null) {
                        callback.onFailed(msg);
                    }
                } else {
                    this.callback = callback;
                    this.running = true;
                    // Playback is paused and onFinish is sent before any outcome is known. Success
                    // or failure comes later through the session listener, or right away if the
                    // engine call fails.
                    playerControl.pause();
                    if (callback != null) {
                        callback.onFinish();
                    }

                    // Repeat mode maps to 1 when on and 2 when off. Path and name come from
                    // setThemeParams, and the title comes from the clip info.
                    AudioAnalyzeConfig analyzeConfig = new AudioAnalyzeConfig(themePath, info.getTitle(), themeName, repeatMode ? 1 : 2, groupType, trackType);

                    // The property is true unless the info's duration equals exactly this
                    // constant.
                    qStoryboard.setProperty(16387, 72057594037927936L != info.getDuration());

                    QAudioAnalyzeParam analyzeParam = analyzeConfig.buildAnalyzeParam();
                    // Audio repeat is forced on in the param whatever repeatMode is; repeatMode
                    // only reaches the config.
                    analyzeParam.bRepeatAudio = true;
                    if (useLyricParams) {
                        int retLyricParams = qStoryboard.SetLyricThemeAVParam(analyzeConfig.name, analyzeParam, analyzeConfig.useInnerParams, analyzeConfig.bufferSize);
                        // A failure here is reported but the apply still proceeds, so the callback
                        // can get onFailed and later onSuccess.
                        if (retLyricParams != 0) {
                            String errorMsg = "SetLyricThemeAVParam error code:" + retLyricParams;
                            if (callback != null)
                                callback.onFailed(errorMsg);
                        } else {
                            Logger.log(TAG, "SetLyricThemeAVParam success");
                        }
                    }

                    // The config's cacheKey is what the engine applies. A nonzero return clears
                    // running at once, and themeInfo keeps its previous value.
                    int ret = qStoryboard.applyTheme(analyzeConfig.cacheKey, sessionListener);
                    if (0 == ret) {
                        this.themeInfo = info;
                    } else {
                        this.running = false;
                    }
                    if (0 != ret && callback != null) {
                        String errorMsg = "applyLyricTheme error code:" + ret;
                        callback.onFailed(errorMsg);
                    }
                }
            }
        }
    }
}
