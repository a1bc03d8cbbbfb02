/*
 * Applies a theme to the host storyboard through the engine and answers subtitle and effect
 * queries about the result. applyTheme pauses the player, marks the instance running and starts
 * the engine apply. The outcome arrives on ThemeSessionListener, which updates running and
 * licenseBlocked and reports to the stored callback. When the host has no storyboard, the theme is
 * set on the current project's slideshow instead, and no callback is used.
 */
package app.theme;

import android.text.TextUtils;

import com.privatra.jallarix.common.MSize;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.TemplateServiceUtils;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.mobile.engineapi.api.IPlayerApi;
import com.selterel.mobile.engineapi.moudle.InfoHelper;
import com.selterel.mobile.engineapi.theme.EngineSubtitleInfoModel;

import java.util.List;

import app.bgm.CompositeResult;
import app.bgm.ProjectManager;

import app.crash.LogUtils2;

import audio.AudioSegmentInfo;

import app.subtitle2.BubbleSubtitleUtils;

import jallarix.engine.QEngine;
import jallarix.engine.base.IQSessionStateListener;
import jallarix.engine.clip.QEffect;
import jallarix.engine.storyboard.IQThemeOperationListener;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.engine.storyboard.QThemeAddCoverData;
import jallarix.engine.storyboard.QThemeOperation;

public class ThemeApiImpl implements ThemeApi {
    public static final String TAG = "ThemeAPIImpl";
    /**
     * This is volatile because ThemeSessionListener changes it from the engine's thread. While it
     * is true, a new apply is rejected.
     */
    public volatile boolean running;
    public ThemeCallback callback;
    public ThemeHost host;
    /**
     * ThemeSessionListener sets this on one specific engine error code.
     */
    public boolean licenseBlocked = false;
    public IQSessionStateListener sessionListener = new ThemeSessionListener(this);
    public IQThemeOperationListener themeOperationListener = new IQThemeOperationListener() {
        @Override
        public int onThemeOperation(QThemeOperation operation) {
            if (null == operation) {
                return 1;
            }
            LogUtils2.logWarn(TAG, "onThemeOperation");
            // An unfinished add-text operation gets effect group 5 and track type 2. A null
            // operation, or a call made while idle, returns 1.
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
    public AudioSegmentInfo currentTheme;

    public ThemeApiImpl(ThemeHost host) {
        this.host = host;
        // host must be non-null here, and only a storyboard present at construction gets the
        // operation listener.
        if (host.getStoryboard() != null) {
            host.getStoryboard().setThemeOperationListener(themeOperationListener);
        }
    }

    @Override
    public AudioSegmentInfo getCurrentTheme() {
        return this.currentTheme;
    }

    @Override
    public void loadDefaultTheme() {
        ITemplateService2 templateApi = ModuleServiceMgr.getService(ITemplateService2.class);
        // With no storyboard, or an empty property 16391, the else branch loads a template looked
        // up by a fixed hex id. Both branches publish the theme name to InfoHelper.
        String templatePath = host.getStoryboard() != null ? (String) host.getStoryboard().getProperty(16391) : "";
        if (!TextUtils.isEmpty(templatePath)) {
            VidTemplate info = templateApi.getVidTemplateByPath(templatePath);
            currentTheme = createThemeInfo(info.getFilePath(), info.getTtidLong());
            InfoHelper.getInstance().updateInfo(InfoHelper.Key.Theme, currentTheme.getName());
        } else {
            VidTemplate bgmTemplate = ModuleServiceMgr.getService(ITemplateService2.class).getVidTemplateByTtidLong(TemplateServiceUtils.hexToLong("0x0100500000000000"));
            currentTheme = createThemeInfo(bgmTemplate.getFilePath(), bgmTemplate.getTtidLong());
            InfoHelper.getInstance().updateInfo(InfoHelper.Key.Theme, currentTheme.getName());
        }
    }

    @Override
    public AudioSegmentInfo createThemeInfo(String path, long tid) {
        return new AudioSegmentInfo(path, tid);
    }

    @Override
    public void applyTheme(AudioSegmentInfo themeInfo, ThemeCallback callback) {
        if (themeInfo == null) {
            return;
        }
        // With no host storyboard, the current project's slideshow duplicates its storyboard and
        // sets the theme from the info's start time. This path does no pausing, sends no
        // callbacks, and leaves running and currentTheme unchanged.
        if (host.getStoryboard() == null) {
            CompositeResult compositeResult = ProjectManager.getInstance().getCurrentProject();
            compositeResult.slideShow.DuplicateStoryboard();
            compositeResult.slideShow.SetTheme(themeInfo.getStartTime());
        } else {
            QStoryboard qStoryboard = host.getStoryboard();
            if (qStoryboard == null) {
                String msg = "lose storyboard ";
                if (callback != null) {
                    callback.onFailed(msg);
                }
            } else {
                IPlayerApi.PlayerControl playerControl = host.getPlayerApi().getPlayerControl();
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
                        // onFinish fires before the engine reports anything. The final onSuccess
                        // or onFailed comes later from ThemeSessionListener on the host handler.
                        playerControl.pause();
                        if (callback != null) {
                            callback.onFinish();
                        }
                        // The property is true unless the start time equals exactly this constant.
                        qStoryboard.setProperty(16387, 72057594037927936L != themeInfo.getStartTime());
                        // The info's name is the key the engine applies. On success currentTheme
                        // is updated before the session finishes; on failure the return code
                        // becomes the failure message.
                        int ret = qStoryboard.applyTheme(themeInfo.getName(), sessionListener);
                        if (0 == ret) {
                            this.currentTheme = themeInfo;
                        } else {
                            this.running = false;
                            if (callback != null) {
                                callback.onFailed(String.valueOf(ret));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<EngineSubtitleInfoModel> getSubtitleInfos(MSize ratio, long duration, String themePath) {
        // This needs a host storyboard. Ratio, duration and themePath are passed through to
        // BubbleSubtitleUtils unchanged.
        QEngine engine = host.getStoryboard().getEngine();
        return BubbleSubtitleUtils.collectAllSubtitles(engine, host.getStoryboard(), ratio, duration, themePath);
    }

    @Override
    public QEffect getEffect(int groupID, int index) {
        // Searches the storyboard's data clip by group. The second argument is passed on as an
        // index, although the interface names it trackType.
        return BubbleSubtitleUtils.getEffectByGroup(host.getStoryboard().getDataClip(), groupID, index);
    }

    @Override
    public boolean isRunning() {
        return this.running;
    }
}
