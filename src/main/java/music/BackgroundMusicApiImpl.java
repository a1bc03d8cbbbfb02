/*
 * Manages a storyboard's background music as engine effects under selector 3, type 1, on the
 * storyboard's data clip, and keeps the last applied MusicBean. Storyboard, engine and player
 * access come from the constructor's callback, but setBackgroundMusic writes to the
 * ProjectManager's current storyboard. Setting music removes the existing music effects and adds
 * the new track through BgmUtil, with lyrics when the bean has an LRC path. It then adjusts the
 * range, pushes the effect to the player, refreshes the display and seeks to 0. The static helpers
 * return defaults for null storyboards and clips.
 */
package music;

import android.text.TextUtils;

import com.lorlavia.mobile.tools.service.music.MusicBean;
import com.selterel.mobile.engineapi.moudle.InfoHelper;

import app.bgm.BgmUtil;
import app.bgm.ClipChecker;
import app.bgm.CompositeResult;
import app.bgm.ProjectManager;

import app.crash.PathConfig;

import app.media3.EngineHolder;

import jallarix.engine.QEngine;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.QStoryboard;

public class BackgroundMusicApiImpl implements BackgroundMusicApi {

    /**
     * Replaced by load when a music effect is found and by a successful setBackgroundMusic.
     * getInfo returns this same instance, not a copy.
     */
    public MusicBean musicBean = new MusicBean();
    public static final String TAG = "ThemeAPIImpl";

    public BackgroundMusicApi.BackgroundMusicCallback callback;

    public BackgroundMusicApiImpl(BackgroundMusicCallback callback) {
        this.callback = callback;
    }

    /**
     * Walks from the last index down, so each removal cannot shift effects not yet visited. An
     * effect is destroyed only when the engine reports removal with result 0. Returns true on
     * every path, including null input and failed removals.
     */
    public static boolean removeBackgroundMusicEffects(QStoryboard storyboard) {
        if (storyboard == null) {
            return true;
        } else {
            QClip clip = storyboard.getDataClip();
            if (clip == null) {
                return true;
            } else {
                int count = clip.getEffectCountByGroup(3, 1);
                if (count > 0) {
                    for (int i = count - 1; i >= 0; --i) {
                        QEffect effect = clip.getEffectByGroup(3, 1, i);
                        if (effect != null) {
                            int result = clip.removeEffect(effect);
                            if (result == 0) {
                                effect.destory();
                            }
                        }
                    }
                }
                return true;
            }
        }
    }

    /**
     * Returns "" when the effect or its property-4111 media source is null. Otherwise it casts the
     * source to String.
     */
    public static String getMusicSource(QEffect effect) {
        if (effect == null) {
            return "";
        } else {
            QMediaSource source = (QMediaSource) effect.getProperty(4111);
            return source == null ? "" : (String) source.getSource();
        }
    }

    /**
     * The group argument is the second lookup selector, under a fixed first selector of 3. A
     * negative index returns null without asking the engine.
     */
    public static QEffect getMusicEffectAt(QClip clip, int group, int index) {
        if (clip == null) {
            return null;
        } else {
            return index < 0 ? null : clip.getEffectByGroup(3, group, index);
        }
    }

    public static int getMusicEffectCount(QClip clip, int group) {
        return clip == null ? 0 : clip.getEffectCountByGroup(3, group);
    }

    public static QEffect getFirstMusicEffect(QStoryboard storyboard) {
        if (storyboard == null) {
            return null;
        } else {
            QClip clip = storyboard.getDataClip();
            if (clip == null) {
                return null;
            } else {
                if (getMusicEffectCount(clip, 1) > 0) {
                    QEffect effect = getMusicEffectAt(clip, 1, 0);
                    if (effect != null) {
                        return effect;
                    }
                }
                return null;
            }
        }
    }

    public static String getMusicSourceFromStoryboard(QStoryboard storyboard) {
        return getMusicSource(getFirstMusicEffect(storyboard));
    }

    public static boolean hasBackgroundMusic(QStoryboard storyboard) {
        if (storyboard == null) {
            return false;
        } else {
            QClip clip = storyboard.getDataClip();
            return clip == null ? false : getMusicEffectCount(clip, 1) > 0;
        }
    }

    /**
     * Returns false only when the engine rejects setting property 4114. A null storyboard or clip,
     * an out-of-range index or a null effect all return true.
     */
    public static boolean setMusicPresentAt(QStoryboard storyboard, int index, int presentId) {
        if (storyboard == null) {
            return true;
        } else {
            QClip clip = storyboard.getDataClip();
            if (clip == null) {
                return true;
            } else {
                int count = clip.getEffectCountByGroup(3, 1);
                if (count > 0 && index >= 0 && index < count) {
                    QEffect effect = getMusicEffectAt(clip, 1, index);
                    if (effect != null) {
                        int result = effect.setProperty(4114, Integer.valueOf(presentId));
                        if (result != 0) {
                            return false;
                        }
                    }
                }
                return true;
            }
        }
    }

    /**
     * Applies presentId to every music effect and ignores each per-effect result. It then records
     * the value in InfoHelper and enables engine logging. A null data clip gives a count of 0, so
     * only the bookkeeping runs.
     */
    @Override
    public void setMixPresent(int presentId) {
        QStoryboard storyboard = callback.getStoryboard();
        EngineHolder engine = callback.getAppContext();
        if (engine == null || storyboard == null) {
            return;
        }

        QClip clip = storyboard.getDataClip();
        int count = getMusicEffectCount(clip, 1);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                setMusicPresentAt(storyboard, i, presentId);
            }
        }

        InfoHelper.getInstance().updateInfo(InfoHelper.Key.MusicPresent, presentId);
        engine.setLogging(true);
    }

    /**
     * Builds the fallback bean: dummy.mp3 in the config directory, start 0, destLen -1, source
     * range 0 to 1000, mix 0.
     */
    public final MusicBean createDefaultMusicBean() {
        String path = PathConfig.configDir + "dummy.mp3";
        MusicBean bean = new MusicBean();
        bean.setFilePath(path);
        bean.setStartPos(0);
        bean.setDestLen(-1);
        bean.setSrcStartPos(0);
        bean.setSrcDestLen(1000);
        bean.setMixPresent(0);
        return bean;
    }

    /**
     * Never replaces an existing track. If any music effect exists, it fails with
     * "isBGMusicSetted"; otherwise it applies the default bean.
     */
    @Override
    public void addBackgroundMusic(Callback listener) {
        QStoryboard storyboard = callback.getStoryboard();
        if (storyboard == null) {
            if (listener != null) {
                listener.onFailed("lose qStoryboard");
            }
            return;
        }

        boolean hasBgMusic = hasBackgroundMusic(storyboard);
        if (!hasBgMusic) {
            setBackgroundMusic(createDefaultMusicBean(), listener);
        } else {
            if (listener != null) {
                listener.onFailed("isBGMusicSetted");
            }
        }
    }

    @Override
    public MusicBean getInfo() {
        return musicBean;
    }

    /**
     * Uses the callback's storyboard first and falls back to the current project's slide show. The
     * data clip is not null-checked. A null mix property would throw on unboxing. If no music
     * effect exists, the previous musicBean is kept.
     */
    @Override
    public void load() {
        QStoryboard storyboard;
        if (callback.getStoryboard() != null) {
            storyboard = callback.getStoryboard();
        } else {
            CompositeResult result = ProjectManager.getInstance().getCurrentProject();
            storyboard =
                    (result != null && result.slideShow != null)
                            ? result.slideShow.GetStoryboard()
                            : null;
        }

        if (storyboard == null) {
            return;
        }

        QClip clip = storyboard.getDataClip();
        QEffect effect = clip.getEffectByGroup(3, 1, 0);
        if (effect != null) {
            MusicBean bean = new MusicBean();
            QMediaSource source = (QMediaSource) effect.getProperty(4111);
            if (source != null) {
                String trackName = (String) source.getSource();
                bean.setFilePath(trackName);
                InfoHelper.getInstance().updateInfo(InfoHelper.Key.Music, trackName);
            }
            bean.setMixPresent((Integer) effect.getProperty(4114));
            this.musicBean = bean;
        }
    }

    /**
     * Music is written to the ProjectManager storyboard, but the callback's storyboard must also
     * be non-null, because the player update below uses its data clip.
     */
    @Override
    public void setBackgroundMusic(MusicBean bean, Callback listener) {
        QStoryboard storyboard = ProjectManager.getInstance().getCurrentStoryboard();
        EngineHolder engine = callback.getAppContext();
        if (engine == null || storyboard == null || callback.getStoryboard() == null) {
            if (listener != null) {
                listener.onFailed("lose qStoryboard");
            }
            return;
        }

        // Clearing every type-1 music effect first means index 0 afterwards refers to the track
        // added here.
        if (hasBackgroundMusic(storyboard)) {
            removeBackgroundMusicEffects(storyboard);
        }

        QEngine qEngine = engine.getEngine();
        int result;
        // TextUtils.isEmpty treats both null and "" as no lyrics, which selects the plain addBgm
        // path.
        if (TextUtils.isEmpty(bean.getLrcFilePath())) {
            result =
                    BgmUtil.addBgm(qEngine,
                            storyboard,
                            bean.getFilePath(),
                            bean.getStartPos(),
                            bean.getDestLen(),
                            bean.getSrcStartPos(),
                            bean.getSrcDestLen(),
                            bean.getMixPresent());
        } else {
            result =
                    BgmUtil.addBgmClip(qEngine,
                            storyboard,
                            bean.getFilePath(),
                            bean.getStartPos(),
                            bean.getDestLen(),
                            bean.getSrcStartPos(),
                            bean.getSrcDestLen(),
                            bean.getMixPresent(),
                            bean.getLrcFilePath(),
                            bean.getLrcTemplateId());
        }

        // On failure the old music has already been removed and musicBean is left unchanged.
        if (result != 0) {
            if (listener != null) {
                listener.onFailed("setBackgroundMusic failed");
            }
            return;
        }

        // Runs only after a successful add. It fixes the range, then reads index 0 to get the new
        // effect for the player and the listener.
        BgmUtil.adjustBgmRange(storyboard);
        QEffect effect = storyboard.getDataClip().getEffectByGroup(3, 1, 0);

        callback
                .getPlayerApi()
                .getEngineWork()
                .updateClipEffect(callback.getStoryboard().getDataClip(), 2, effect);
        callback.getPlayerApi().getEngineWork().refreshDisplay();
        // Moves playback back to position 0 after the new track is applied.
        callback.getPlayerApi().getPlayerControl().seek(0, false);
        // Stores the caller's bean by reference, so later changes to that bean show up in getInfo.
        this.musicBean = bean;
        if (listener != null) {
            listener.onSuccess(effect);
        }
        engine.setLogging(true);
    }

    /**
     * Replaces the current track with the default dummy bean. No listener is passed, so failures
     * are silent.
     */
    @Override
    public void resetBackgroundMusic() {
        if (callback.getStoryboard() != null) {
            setBackgroundMusic(createDefaultMusicBean(), null);
        } else {
            return;
        }
    }

    /**
     * Returns null when the engine or the storyboard is missing. Otherwise it returns
     * ClipChecker's source path for the storyboard.
     */
    @Override
    public String getBackgroundMusicName() {
        QStoryboard storyboard = callback.getStoryboard();
        return (callback.getAppContext() == null || storyboard == null) ? null : ClipChecker.getSourcePath(storyboard);
    }
}
