/*
 * Connects a subtitle controller to the video engine's storyboard so that on-screen subtitle
 * objects become bubble effects on the storyboard's data clip. The constructor builds a
 * StickerSubtitleController, gives it a SubtitleMeasureCallback backed by engine measuring calls,
 * and registers a BubbleDataOutput whose subtitle events queue SubtitleFObjects on
 * subtitleTaskRunner. Each queued subtitle is applied through updateSubtitle; after a batch the
 * player re-reads the clip's effects and redraws. Removal runs as a separate task on the same
 * runner that deletes the effect at the subtitle's index. load turns group-35 effects already on
 * the clip back into subtitle objects through getSubtitleObjectApi and getDataApi.
 */
package bubble;

import android.graphics.Rect;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.lorlavia.mobile.tools.service.template.VidTemplate;
import com.selterel.mobile.engineapi.api.IPlayerApi;
import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;
import com.selterel.mobile.engineapi.api.subtitle.object.LongIdRegistry;
import com.selterel.mobile.engineapi.api.subtitle.object.StickerFObject;
import com.selterel.mobile.engineapi.api.subtitle.object.SubtitleFObject;
import com.selterel.mobile.engineapi.api.subtitle.output.BubbleDataOutput;
import com.selterel.mobile.engineapi.moudle.InfoHelper;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.subtitle.BubbleObjectApi;
import app.subtitle.GestureListener;
import app.subtitle.ObjectListener;
import app.subtitle.SubtitleObjectApi;
import app.subtitle.TouchHandler;

import app.batch.BatchQueue;
import app.batch.LoggingThreadPoolExecutor;
import app.bgm.ClipChecker;
import app.log.Logger;
import app.media3.EngineHolder;
import app.overlay.StickerSubtitleController;

import jallarix.engine.QEngine;
import jallarix.engine.base.QBubbleMeasureResult;
import jallarix.engine.base.QBubbleTextSource;
import jallarix.engine.base.QRange;
import jallarix.engine.base.QStyle;
import jallarix.engine.base.QUtils;
import jallarix.engine.clip.QClip;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QMediaSource;
import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

public class CoverSubtitleApiImpl implements SubtitleApi {
    public static final String TAG = "CoverSubtitleAPIImpl";

    public SubtitleApiContext engineProvider;
    public StickerSubtitleController subtitleManager;
    public boolean released = false;

    /**
     * Work queue shared by executor; every task the runner submits waits here.
     */
    public LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    /**
     * Built with pool bounds 0 and 1 over taskQueue; subtitleTaskRunner submits all its work
     * through this executor.
     */
    public LoggingThreadPoolExecutor executor = new LoggingThreadPoolExecutor(0, 1, 0L, TimeUnit.SECONDS, taskQueue, 0);

    /**
     * Each SubtitleFObject handed to this runner is written to the engine by updateSubtitle, and
     * onBatchDrained then pushes the result to the player.
     */
    public BatchQueue<SubtitleFObject> subtitleTaskRunner = new BatchQueue<SubtitleFObject>(executor) {
        @Override
        public void process(SubtitleFObject item) {
            updateSubtitle(item);
        }

        @Override
        public void onBatchDrained() {
            // Refresh the player and record the current subtitle state
            QStoryboard storyboard = engineProvider.getStoryboard();
            IPlayerApi player = engineProvider.getPlayerApi();

            if (storyboard != null && player != null) {
                player.getEngineWork().updateClipEffect(storyboard.getDataClip(), 6, null);
                player.getEngineWork().refreshDisplay();
            }

            // Runs even when storyboard or player is null, so the info entry tracks the
            // controller's state whether or not the display could be refreshed.
            InfoHelper.getInstance().updateInfo(InfoHelper.Key.StickerSubtitle, "\n".concat(subtitleManager.toString()));
        }
    };

    public CoverSubtitleApiImpl(SubtitleApiContext engineProvider) {
        this.engineProvider = engineProvider;
        subtitleManager = new StickerSubtitleController(engineProvider.getBasicApi().getSizeInfo());
        subtitleManager.engine = new SubtitleMeasureCallback() {
            @Override
            public int[] getAnimatedFrameSize(String templatePath) {
                QSize qSize = new QSize();
                qSize.mWidth = 480;
                qSize.mHeight = 480;
                QStyle.QAnimatedFrameTemplateInfo info = null;
                try {
                    info = QUtils.getAnimatedFrameInfo(engineProvider.getAppContext().getEngine(), templatePath, qSize);
                } catch (StackOverflowError e) {
                    // measuring failed; an empty size is returned below
                }
                if (info == null) {
                    return new int[]{0, 0};
                }
                Rect imageDefault = new Rect(info.defaultRegion.left, info.defaultRegion.top,
                        info.defaultRegion.right, info.defaultRegion.bottom);
                Logger.log(TAG, "imageDefault: width:" + imageDefault.width() + " /height:" + imageDefault.height());
                return new int[]{imageDefault.width(), imageDefault.height()};
            }

            @Override
            public int[] measureBubbleSize(String templateId, String text) {
                QSize qSize = new QSize();
                qSize.mWidth = engineProvider.getBasicApi().getSizeInfo().getScaledWidth();
                qSize.mHeight = engineProvider.getBasicApi().getSizeInfo().getScaledHeight();
                QBubbleMeasureResult qBubbleMeasureResult = null;
                try {
                    qBubbleMeasureResult = QStyle.measureBubbleByTemplate(templateId, qSize, text, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (qBubbleMeasureResult != null) {
                    return new int[]{qBubbleMeasureResult.bubbleW, qBubbleMeasureResult.bubbleH};
                }
                return new int[]{0, 0};
            }

            @Override
            public int getSubtitleEffectCount() {
                QStoryboard qStoryboard = engineProvider.getStoryboard();
                QClip dataClip = qStoryboard.getDataClip();
                if (dataClip != null) {
                    return dataClip.getEffectCountByGroup(2, 35);
                }
                return 0;
            }

            @Override
            public int getCoverEffectCount() {
                QStoryboard qStoryboard = engineProvider.getStoryboard();
                QClip dataClip = qStoryboard.getDataClip();
                if (dataClip != null) {
                    return dataClip.getEffectCountByGroup(2, 35);
                }
                return 0;
            }

            @Override
            public long getTtidByPath(String templatePath) {
                VidTemplate vidTemplate = ModuleServiceMgr.getService(ITemplateService2.class).getVidTemplateByPath(templatePath);
                if (vidTemplate != null) {
                    return vidTemplate.getTtidLong();
                }
                return -1;
            }

            @Override
            public QEngine getEngine() {
                return engineProvider.getAppContext().getEngine();
            }
        };

        // Only the subtitle callbacks act; the fake-object and sticker callbacks are left empty,
        // so those objects never reach this engine bridge.
        subtitleManager.getBubbleOutputs().register(new BubbleDataOutput() {
            @Override
            public void onFakeObjectsLoaded(List<FakeObject> fakes) {

            }

            @Override
            public void onStickersLoaded(List<StickerFObject> stickers) {

            }

            @Override
            public void onSubtitlesLoaded(List<SubtitleFObject> subtitles) {
                // A whole loaded list is queued first and drained once, so the player is refreshed
                // after the batch rather than per subtitle.
                subtitleTaskRunner.enqueueAll(subtitles);
                subtitleTaskRunner.scheduleDrain();
            }

            @Override
            public void onFakeObjectsUpdated(List<FakeObject> fakes) {

            }

            @Override
            public void onStickerAdded(StickerFObject sticker) {

            }

            @Override
            public void onSubtitleRemoved(SubtitleFObject subtitle) {
                // The removal lambda is submitted through the runner after the drain request, so
                // with the runner's shared executor it is ordered behind work already queued for
                // other subtitles.
                subtitleTaskRunner.scheduleDrain();
                subtitleTaskRunner.execute(() -> {
                    QStoryboard storyboard = engineProvider.getStoryboard();
                    IPlayerApi api = engineProvider.getPlayerApi();
                    if (storyboard != null && api != null) {
                        QEffect effectByGroup = app.media4.EffectHelper.getGroupEffect(storyboard.getDataClip(), 35,
                                subtitle.getEffectIndex());
                        QClip clip = storyboard.getDataClip();
                        if (clip != null && effectByGroup != null
                                && clip.removeEffect(effectByGroup) == 0)
                            effectByGroup.destory();
                        api.getEngineWork().updateClipEffect(storyboard.getDataClip(), 6, null);
                        api.getEngineWork().refreshDisplay();
                    }
                });
            }

            @Override
            public void onStickerRemoved(StickerFObject sticker) {

            }

            @Override
            public void onSubtitleAdded(SubtitleFObject subtitle) {
                subtitleTaskRunner.enqueue(subtitle);
                subtitleTaskRunner.scheduleDrain();
            }

            @Override
            public void onStickerUpdated(StickerFObject sticker) {

            }

            @Override
            public void onSubtitleChanged(SubtitleFObject subtitle, SubtitleChangedContent change) {
                // The change description is not used; the whole subtitle is reapplied.
                subtitleTaskRunner.enqueue(subtitle);
                subtitleTaskRunner.scheduleDrain();
            }
        });
    }

    /**
     * Creates or updates the engine effect for one subtitle. The effect at fobj's index in group
     * 35 is reused unless it is missing or isNeedReCreate is set; a new effect is created,
     * inserted and moved to that index. Then time range, display rect, stream size, text source
     * and frame-static flag are set in that order. A nonzero error from create, insert, move,
     * 4098, 4110 or 4104 returns at once, leaving later properties unset; the result of 4102 is
     * ignored and a 4126 failure is only logged.
     */
    private void updateSubtitle(SubtitleFObject fobj) {
        QStoryboard storyboard = engineProvider.getStoryboard();
        EngineHolder engineHolder = engineProvider.getAppContext();
        // Without a storyboard or engine holder nothing can be written, so the subtitle is skipped
        // silently.
        if (storyboard == null || engineHolder == null) {
            return;
        }
        QClip dataClip = storyboard.getDataClip();
        if (dataClip == null) {
            Logger.logMessage("Error:2");
            return;
        }

        QEffect effect = app.media4.EffectHelper.getGroupEffect(storyboard.getDataClip(), 35, fobj.getEffectIndex()
        );

        float maxBubbleEffectValue;
        boolean needCreate;
        if (effect == null) {
            needCreate = true;
            // A brand-new effect gets a value above every existing group-35 effect: with none
            // present it is 2200.0005, with a maximum of 2300 it is 2300.0005.
            maxBubbleEffectValue = EffectHelper.getMaxEffectValue(dataClip, 35, 2200.0F);
        } else {
            needCreate = false;
            // A recreated effect reuses the old effect's 4100 value, so it keeps its place
            // relative to the other effects.
            maxBubbleEffectValue = (float) effect.getProperty(4100);
            if (fobj.isNeedReCreate()) {
                needCreate = true;
                // The old effect is removed before the new one is inserted at the same index, and
                // destroyed only if removal returned 0.
                if (dataClip.removeEffect(effect) == 0) {
                    effect.destory();
                }
            }
        }

        int err;
        QEngine engine;

        engine = engineHolder.getEngine();
        if (needCreate) {
            effect = new QEffect();
            if (fobj.isAnimXyt()) {
                // isAnimXyt only changes the first create argument, 1 instead of 2.
                err = effect.create(engine, 1, 2, 35, maxBubbleEffectValue);
            } else {
                err = effect.create(engine, 2, 2, 35, maxBubbleEffectValue);
            }
            if (err != 0) {
                Logger.log("updateSubtitle", "QEffect.create :" + err);
                return;
            }
            err = dataClip.insertEffect(effect);
            if (err != 0) {
                Logger.log("updateSubtitle", " clip.insertEffec :" + err);
                return;
            }
            // insertEffect does not place the effect at fobj's index; the move puts it where
            // getGroupEffect will look on the next update.
            err = dataClip.moveEffect(effect, fobj.getEffectIndex());
            if (err != 0) {
                Logger.log("updateSubtitle", " clip.moveEffect :" + err);
                return;
            }
        }
        err = effect.setProperty(4098,
                new QRange(fobj.getStartTime(), fobj.getEndTime() - fobj.getStartTime()));
        if (err != 0) {
            return;
        }

        float disCenterX = fobj.getX();
        float disCenterY = fobj.getY();
        float disWidth = fobj.getWidthRatio();
        float disHeight = fobj.getHeightRatio();
        // The center is multiplied by 10000 while the width and height ratios are halved as they
        // are: x 0.5 with width ratio 2000 gives left 4000 and right 6000.
        QRect rcBubbleDisp = new QRect((int) ((disCenterX * 10000) - (disWidth / 2)), (int) ((disCenterY * 10000) - (disHeight / 2)),
                (int) ((disCenterX * 10000) + (disWidth / 2)), (int) ((disCenterY * 10000) + (disHeight / 2)));

        effect.setProperty(4102, rcBubbleDisp);
        QPoint ptStreamSize = new QPoint();
        ptStreamSize.x = engineProvider.getBasicApi().getSizeInfo().getStreamWidth();
        ptStreamSize.y = engineProvider.getBasicApi().getSizeInfo().getStreamHeight();
        err = effect.setProperty(4110, ptStreamSize);
        if (err != 0) {
            return;
        }

        // The anchor is the rect's midpoint; for left 4000 and right 6000 its x is 5000.
        QPoint ptAnchor = new QPoint((rcBubbleDisp.left + rcBubbleDisp.right) / 2, (rcBubbleDisp.top + rcBubbleDisp.bottom) / 2);
        QBubbleTextSource qBubbleTextSource = new QBubbleTextSource(fobj.getColor(), fobj.isVerFlip(), fobj.isHorFlip(), fobj.getShowAngle(), ptAnchor, rcBubbleDisp, 100, fobj.getColor(), fobj.getText(), fobj.getTemplateId(), "");


        qBubbleTextSource.textAlignment = fobj.getTextAlignment();
        QBubbleTextSource.QTextExtraEffect qTextExtraEffect = qBubbleTextSource.new QTextExtraEffect();
        qTextExtraEffect.enableEffect = true;
        // With shadow off every shadow field is set to zero explicitly, so the text source carries
        // no shadow values from fobj.
        if (fobj.isEnableShadow()) {
            qTextExtraEffect.shadowBlurRadius = fobj.getShadowBlurRadius();
            qTextExtraEffect.shadowColor = fobj.getShadowColor();
            qTextExtraEffect.shadowXShift = fobj.getShadowXShift();
            qTextExtraEffect.shadowYShift = fobj.getShadowYShift();
        } else {
            qTextExtraEffect.shadowBlurRadius = 0;
            qTextExtraEffect.shadowColor = 0x0;
            qTextExtraEffect.shadowXShift = 0;
            qTextExtraEffect.shadowYShift = 0;
        }
        // The extra effect is attached before the text source is wrapped in a QMediaSource, so the
        // shadow settings travel with property 4104.
        qBubbleTextSource.tee = qTextExtraEffect;

        err = effect.setProperty(4104, new QMediaSource(2, true, qBubbleTextSource));
        if (err != 0) {
            Logger.log("updateSubtitle", "setProperty(QEffect.PROP_VIDEO_FRAME_SOURCE Error:" + err);
            return;
        }
        boolean subTitleFrameStatic;
        boolean isKeepFrameAlive = fobj.isOpenAnim();
        // For group 35, the group every subtitle from this class's fetcher is created in, the flag
        // is false and property 4126 receives true; other groups follow isOpenAnim, so isOpenAnim
        // true sends false.
        if (35 != fobj.getGroupId()) {
            subTitleFrameStatic = isKeepFrameAlive;
        } else {
            subTitleFrameStatic = false;
        }
        err = effect.setProperty(4126, !subTitleFrameStatic);
        if (err != 0) {
            Logger.log("updateSubtitle", "setProperty(QEffect.PROP_VIDEO_FRAME_STATIC Error:" + err);
        }
    }

    public StickerSubtitleController getSubtitleManager() {
        return subtitleManager;
    }

    /**
     * Clears the static LongIdRegistry.instance, which affects every user of that registry, before
     * releasing the controller; the executor and queued tasks are not touched here.
     */
    public void release() {
        released = true;
        LongIdRegistry.instance = null;
        subtitleManager.release();
    }

    @Override
    public GestureListener getTemplateApi() {
        return subtitleManager.getGestureListener();
    }

    @Override
    public TouchHandler getEffectApi() {
        return subtitleManager.getTouchHandler();
    }

    /**
     * Created on the first getSubtitleObjectApi call and reused afterwards; both of its methods
     * build subtitles in group 35.
     */
    public SubtitleObjectApi subtitleFetcher;

    @Override
    public SubtitleObjectApi getSubtitleObjectApi() {
        if (subtitleFetcher == null) {
            subtitleFetcher = new SubtitleObjectApi() {
                @Override
                public SubtitleFObject getSubtitleByPath(String templatePath) {
                    return subtitleManager.getSubtitles().createSubtitle(templatePath, 35);
                }

                @Override
                public SubtitleFObject getSubtitleByEffect(QEffect effect, int idx) {
                    return subtitleManager.getSubtitles().createSubtitleFromEffect(effect, idx, 35);
                }
            };
        }
        return subtitleFetcher;
    }

    @Override
    public BubbleObjectApi getBubbleApi() {
        return subtitleManager.getSubtitles().getActions();
    }

    @Override
    public ObjectListener getDataApi() {
        return subtitleManager.getObjectListener();
    }

    @Override
    public void load() {
        if (engineProvider.getStoryboard() == null) {
            Logger.log(TAG, "load failed : qStoryboard==null");
            return;
        }
        QClip mainClip = engineProvider.getStoryboard().getDataClip();
        if (mainClip == null) {
            Logger.log(TAG, "load failed : qStoryboard.getDataClip() == null");
            return;
        }

        int subtitleTotalCount = mainClip.getEffectCountByGroup(2, 35);
        if (subtitleTotalCount > 0) {
            for (int i = 0; i < subtitleTotalCount; i++) {
                QEffect qEffect = mainClip.getEffectByGroup(2, 35, i);
                if (qEffect != null) {
                    // The loop index is used as the effect index, matching the index
                    // updateSubtitle and removal later look effects up by; null effects are
                    // skipped.
                    SubtitleFObject fObject = getSubtitleObjectApi().getSubtitleByEffect(qEffect, i);
                    getDataApi().addObject(fObject);
                }
            }
        }
    }
}
