/*
 * Connects the editor's subtitle and sticker objects to engine effects on the storyboard's data
 * clip, with subtitles in effect group 3 and stickers in group 8. The constructor gives the
 * StickerSubtitleController a measuring callback and registers an output listener. Its add, change
 * and load events queue objects into subtitleTasks or stickerTasks, while removals submit a task
 * that deletes the matching effect. Draining a queue calls updateSubtitle or updateSticker for
 * each object, which creates or reuses the effect and writes its range, rectangle, source and
 * flags. It then pushes the clip to the player and refreshes the display once. load walks the
 * clip's existing effects in both groups and turns them back into objects.
 */
package bubble;

import android.graphics.Rect;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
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
import app.subtitle.ObjectFactory;
import app.subtitle.ObjectListener;
import app.subtitle.StickerApi;
import app.subtitle.TouchHandler;

import app.bgm.ClipChecker;
import app.bgm.ProjectManager;

import app.batch.BatchQueue;
import app.batch.LoggingThreadPoolExecutor;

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

public class BubbleApiImpl implements BubbleApi {
    public static final String LOG_TAG = "BubbleAPIImpl";

    public BubbleApiContext context;
    public StickerSubtitleController engineManager;
    /**
     * Work queue behind executor; it is declared first because field initializers run in textual
     * order.
     */
    public LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    public boolean released = false;
    /**
     * Shared by subtitleTasks and stickerTasks, which are initialized further down; field
     * initializers run before the constructor body, so both queues exist by the time the
     * constructor registers its listener.
     */
    public LoggingThreadPoolExecutor executor = new LoggingThreadPoolExecutor(0, 1, 0L, TimeUnit.SECONDS, taskQueue, 0);

    public BubbleApiImpl(BubbleApiContext context) {

        this.context = context;
        // The controller is sized from the DataApi's size info, so context.getBasicApi() must
        // return a value at construction.
        engineManager = new StickerSubtitleController(context.getBasicApi().getSizeInfo());
        // Measuring callback for the controller; both count methods fall back to ProjectManager's
        // current storyboard when the context's storyboard has no data clip, and return 0 if
        // neither has one.
        engineManager.engine = new SubtitleMeasureCallback() {
            @Override
            public int getSubtitleEffectCount() {
                QClip dataClip = context.getStoryboard().getDataClip();
                if (dataClip == null) {
                    dataClip = ProjectManager.getInstance().getCurrentStoryboard().getDataClip();
                }
                if (dataClip != null)
                    return dataClip.getEffectCountByGroup(2, 3);
                return 0;
            }

            @Override
            public int getCoverEffectCount() {
                QClip dataClip = context.getStoryboard().getDataClip();
                if (dataClip == null) {
                    dataClip = ProjectManager.getInstance().getCurrentStoryboard().getDataClip();
                }
                if (dataClip != null)
                    return dataClip.getEffectCountByGroup(2, 8);
                return 0;
            }

            @Override
            public QEngine getEngine() {
                return context.getAppContext().getEngine();
            }

            @Override
            public int[] getAnimatedFrameSize(String filePath) {
                // Animated-frame info is always read against a fixed 480x480 canvas, independent
                // of the project's size.
                QSize qEngineCanvasSize = new QSize();
                qEngineCanvasSize.mWidth = 480;
                qEngineCanvasSize.mHeight = 480;
                QStyle.QAnimatedFrameTemplateInfo frameTemplateInfo = null;
                try {
                    frameTemplateInfo = QUtils.getAnimatedFrameInfo(context.getAppContext().getEngine(), filePath, qEngineCanvasSize);
                } catch (StackOverflowError e) {

                }
                // A StackOverflowError from the engine is swallowed and leaves frameTemplateInfo
                // null, so the caller gets {0, 0} instead of the error.
                if (frameTemplateInfo == null) {
                    return new int[]{0, 0};
                }
                // Width and height come from the template's default region; a region spanning 10
                // to 110 horizontally gives width 100.
                Rect imageDefault = new Rect(frameTemplateInfo.defaultRegion.left, frameTemplateInfo.defaultRegion.top, frameTemplateInfo.defaultRegion.right,
                        frameTemplateInfo.defaultRegion.bottom);
                Logger.debug(LOG_TAG, "imageDefault: width:" + imageDefault.width() + " /height:" + imageDefault.height());
                return new int[]{imageDefault.width(), imageDefault.height()};

            }

            @Override
            public int[] measureBubbleSize(String templatePath, String text) {
                QBubbleMeasureResult bubbleMeasureResult = null;
                QSize qSize = new QSize();
                // Bubbles are measured against the scaled canvas size, unlike
                // getAnimatedFrameSize's fixed canvas.
                qSize.mWidth = context.getBasicApi().getSizeInfo().getScaledWidth();
                qSize.mHeight = context.getBasicApi().getSizeInfo().getScaledHeight();
                try {
                    bubbleMeasureResult = QStyle.measureBubbleByTemplate(templatePath, qSize, text, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception from measurement is printed and ends in {0, 0}, the same fallback
                // as a null result.
                if (bubbleMeasureResult != null) {
                    return new int[]{bubbleMeasureResult.bubbleW, bubbleMeasureResult.bubbleH};
                }
                return new int[]{0, 0};
            }

            @Override
            public long getTtidByPath(String ttidPath) {
                // Resolves the path through the template service found by ModuleServiceMgr and
                // returns that template's long id.
                ITemplateService2 service = ModuleServiceMgr.getService(ITemplateService2.class);
                return service.getVidTemplateByPath(ttidPath).getTtidLong();
            }
        };
        // Routes controller events onto the two batch queues: adds, changes and bulk loads queue
        // the object and schedule a drain, while removals schedule a drain and then submit a
        // deletion task.
        engineManager.getBubbleOutputs().register(new BubbleDataOutput() {
            @Override
            public void onSubtitleRemoved(SubtitleFObject subtitle) {
                subtitleTasks.scheduleDrain();
                // Removal does not queue the subtitle for process, which would call
                // updateSubtitle; it submits its own task that looks up the group 3 effect at the
                // subtitle's index.
                subtitleTasks.execute(() -> {
                    QStoryboard storyboard = context.getStoryboard();
                    IPlayerApi playerApi = context.getPlayerApi();
                    if (storyboard == null || playerApi == null)
                        return;
                    QEffect qEffect = app.media4.EffectHelper.getGroupEffect(storyboard.getDataClip(), 3,
                            subtitle.getEffectIndex());
                    QClip clip = storyboard.getDataClip();
                    if (clip != null && qEffect != null) {
                        int ret = clip.removeEffect(qEffect);
                        // The effect is destroyed only when the clip reports a successful removal
                        // (0), so an effect the clip still holds is not freed here.
                        if (ret == 0) {
                            qEffect.destory();
                        }
                    }
                    // The clip is pushed to the player and the display refreshed even when no
                    // effect was found.
                    playerApi.getEngineWork().updateClipEffect(storyboard.getDataClip(), 6, null);
                    playerApi.getEngineWork().refreshDisplay();
                });
            }

            @Override
            public void onSubtitleAdded(SubtitleFObject subtitle) {
                // Adding and changing share one path; updateSubtitle decides whether to create,
                // recreate or only update the effect.
                subtitleTasks.enqueue(subtitle);
                subtitleTasks.scheduleDrain();
            }

            @Override
            public void onSubtitleChanged(SubtitleFObject subtitle, SubtitleChangedContent content) {
                subtitleTasks.enqueue(subtitle);
                subtitleTasks.scheduleDrain();
            }

            @Override
            public void onSubtitlesLoaded(List<SubtitleFObject> newSubtitles) {
                // The whole loaded list is queued before a single scheduleDrain call.
                subtitleTasks.enqueueAll(newSubtitles);
                subtitleTasks.scheduleDrain();
            }

            @Override
            public void onStickerAdded(StickerFObject sticker) {
                // Stickers follow the same enqueue-then-drain path, into stickerTasks.
                stickerTasks.enqueue(sticker);
                stickerTasks.scheduleDrain();
            }

            @Override
            public void onStickerUpdated(StickerFObject sticker) {
                stickerTasks.enqueue(sticker);
                stickerTasks.scheduleDrain();
            }

            @Override
            public void onStickerRemoved(StickerFObject sticker) {
                stickerTasks.scheduleDrain();
                // Mirrors onSubtitleRemoved but looks the effect up in group 8, the sticker group.
                stickerTasks.execute(new Runnable() {
                    @Override
                    public void run() {
                        QStoryboard storyboard = context.getStoryboard();
                        IPlayerApi playerApi = context.getPlayerApi();
                        if (storyboard == null || playerApi == null)
                            return;
                        QEffect qEffect = app.media4.EffectHelper.getGroupEffect(storyboard.getDataClip(),
                                8,
                                sticker.getEffectIndex());
                        QClip clip = storyboard.getDataClip();
                        if (clip != null && qEffect != null) {
                            int ret = clip.removeEffect(qEffect);
                            if (ret == 0) {
                                qEffect.destory();
                            }
                        }
                        playerApi.getEngineWork().updateClipEffect(storyboard.getDataClip(), 6, null);
                        playerApi.getEngineWork().refreshDisplay();
                    }
                });

            }

            @Override
            public void onStickersLoaded(List<StickerFObject> newStickers) {
                stickerTasks.enqueueAll(newStickers);
                stickerTasks.scheduleDrain();
            }

            @Override
            public void onFakeObjectsLoaded(List<FakeObject> newFakeObjects) {

            }

            @Override
            public void onFakeObjectsUpdated(List<FakeObject> newFakeObjects) {

            }
        });

    }

    /**
     * Subtitle queue: process applies each object through updateSubtitle, and onBatchDrained then
     * pushes the clip's effects to the player and refreshes the display once per drain.
     */
    public BatchQueue subtitleTasks = new BatchQueue<SubtitleFObject>(executor) {
        @Override
        public void onBatchDrained() {
            QStoryboard storyboard = context.getStoryboard();
            IPlayerApi playerApi = context.getPlayerApi();
            if (storyboard == null || playerApi == null)
                return;
            QClip qClip = storyboard.getDataClip();
            // Falls back to ProjectManager's current storyboard when the context's storyboard has
            // no data clip.
            if (qClip == null) {
                qClip = ProjectManager.getInstance().getCurrentStoryboard().getDataClip();
            }
            playerApi.getEngineWork().updateClipEffect(qClip, 6, null);
            playerApi.getEngineWork().refreshDisplay();
            // Records the controller's current state under the StickerSubtitle info key.
            InfoHelper.getInstance().updateInfo(InfoHelper.Key.StickerSubtitle, "\n" + engineManager.toString());

        }

        @Override
        public void process(SubtitleFObject fObject) {
            updateSubtitle(fObject);
        }
    };

    /**
     * Sticker queue; StickerTask keeps a reference back to this instance for its context,
     * controller and updateSticker.
     */
    public BatchQueue stickerTasks = new StickerTask(this, executor);


    public StickerSubtitleController getEngine() {
        return engineManager;
    }

    public void release() {
        released = true;
        // LongIdRegistry.instance is a static field, so clearing it affects every user of the
        // registry, not just this instance.
        LongIdRegistry.instance = null;
        engineManager.release();
    }


    /**
     * Creates the sticker's group 8 effect if none sits at its index, then writes its properties
     * in order; a failed setProperty returns early, leaving earlier properties applied and later
     * ones unset.
     */
    public final void updateSticker(StickerFObject stickerFObject) {
        QStoryboard storyboard = context.getStoryboard();
        EngineHolder appContext = context.getAppContext();
        if (null == storyboard)
            return;
        QClip clip = storyboard.getDataClip();
        // With no data clip, both storyboard and clip switch to ProjectManager's current
        // storyboard, so the effect lookup below reads that same clip.
        if (clip == null) {
            storyboard = ProjectManager.getInstance().getCurrentStoryboard();
            clip = ProjectManager.getInstance().getCurrentStoryboard().getDataClip();
        }

        if (clip == null) {
            Logger.error("Error:2");
            return;
        }
        QEffect qEffect = app.media4.EffectHelper.getGroupEffect(storyboard.getDataClip(), 8, stickerFObject.getEffectIndex());
        // No effect at the sticker's index means a new one must be created and inserted before
        // properties are set.
        boolean isInit = qEffect == null;
        if (isInit) {
            QEngine qEngine = appContext.getEngine();
            qEffect = new QEffect();
            // A new sticker gets a value just above every existing sticker effect's; with existing
            // values 600.5 and 700 that is 700.0001.
            float maxEffectValue = getMaxEffectProperty(clip);

            int ret = qEffect.create(qEngine, 2, 2, 8, maxEffectValue);
            if (ret != 0) {
                return;
            }
            // Unlike updateSubtitle, the new effect is inserted without a following moveEffect.
            ret = clip.insertEffect(qEffect);
            if (ret != 0) {
                return;
            }
        }
        Logger.debug(LOG_TAG, "updateSticker: " + stickerFObject + "path:" + stickerFObject.getEffectPath());
        int ret = qEffect.setProperty(4104, new QMediaSource(0,
                false, stickerFObject.getEffectPath()));
        if (ret != 0) return;
        // The range is start plus duration: start 1000 and end 4000 give QRange(1000, 3000).
        ret = qEffect.setProperty(4098, new QRange(stickerFObject.getStartTime(),
                stickerFObject.getEndTime() - stickerFObject.getStartTime()));
        if (ret != 0) return;
        float x = stickerFObject.getX();
        float y = stickerFObject.getY();
        float w = stickerFObject.getWidthRatio();
        float h = stickerFObject.getHeightRatio();
        // x and y are multiplied by 10000 while w and h are only halved: x=0.5, y=0.25, w=2000,
        // h=1000 give left 4000, top 2000, right 6000, bottom 3000.
        QRect qRect = new QRect((int) (10000.0f * x - w / 2), (int) (10000.0f * y - h / 2), (int) (10000 * x + w / 2), (int) (10000 * y + h / 2));
        ret = qEffect.setProperty(4102, qRect);
        if (ret != 0) return;

        QPoint qPoint = new QPoint();
        // The stream size is read from the DataApi's size info on every call.
        qPoint.x = context.getBasicApi().getSizeInfo().getStreamWidth();
        qPoint.y = context.getBasicApi().getSizeInfo().getStreamHeight();
        ret = qEffect.setProperty(4110, qPoint);
        if (ret != 0) return;

        ret = qEffect.setProperty(4121, stickerFObject.getShowAngle());
        if (ret != 0) return;
        ret = qEffect.setProperty(4122, stickerFObject.isVerFlip());
        if (ret != 0) return;
        ret = qEffect.setProperty(4123, stickerFObject.isHorFlip());
        if (ret != 0) return;
        // Property 4126 receives the negation of isOpenAnim; a failure here is only logged because
        // no step follows.
        ret = qEffect.setProperty(4126, !stickerFObject.isOpenAnim());
        if (ret != 0) Logger.debug("updateSubtitle", "setProperty(QEffect.PROP_VIDEO_FRAME_STATIC Error:" + ret);

    }

    /**
     * Creates, recreates or updates the subtitle's group 3 effect, then writes its range,
     * rectangle, stream size, bubble text source and animation flag.
     */
    public final void updateSubtitle(SubtitleFObject subtitleFObject) {
        QStoryboard storyboard = context.getStoryboard();
        EngineHolder appContext = context.getAppContext();
        if (null == storyboard || appContext == null)
            return;
        QClip clip = storyboard.getDataClip();
        if (clip == null) {
            storyboard = ProjectManager.getInstance().getCurrentStoryboard();
            clip = ProjectManager.getInstance().getCurrentStoryboard().getDataClip();
        }

        if (clip == null) {
            Logger.error("Error:2");
            return;
        }
        // 1000 is the default handed to EffectHelper when the subtitle has no effect yet.
        float maxValue = 1000;
        boolean isInit = true;
        QEffect qEffect = app.media4.EffectHelper.getGroupEffect(storyboard.getDataClip(), 3,
                subtitleFObject.getEffectIndex());
        // An existing effect lends its property 4100 value; it is rebuilt only when isNeedReCreate
        // is true, and is then removed first.
        if (qEffect != null) {
            maxValue = (float) qEffect.getProperty(4100);
            isInit = subtitleFObject.isNeedReCreate();
            if (isInit) {
                int ret = clip.removeEffect(qEffect);
                // As in the removal task, the old effect is destroyed only after the clip confirms
                // its removal.
                if (ret == 0) {
                    qEffect.destory();
                }

            }
        } else {
            // With no effect yet, the value comes from EffectHelper.getMaxEffectValue for group 3,
            // with 1000 as the fallback argument.
            maxValue = EffectHelper.getMaxEffectValue(clip, 3, maxValue);
        }


        QEngine qEngine = appContext.getEngine();
        int ret;
        if (isInit) {
            qEffect = new QEffect();
            // isAnimXyt selects 1 instead of 2 as the second create argument; the other arguments
            // match.
            if (subtitleFObject.isAnimXyt()) {
                ret = qEffect.create(qEngine, 1, 2, 3, maxValue
                );
            } else {
                ret = qEffect.create(qEngine, 2, 2, 3, maxValue
                );
            }

            if (ret != 0) {
                Logger.debug("updateSubtitle", "QEffect.create :" + ret);
                return;
            }
            ret = clip.insertEffect(qEffect);
            if (ret != 0) {
                Logger.debug("updateSubtitle", " clip.insertEffec :" + ret);
                return;
            }

            // After insertion, moveEffect places the effect at the subtitle's effect index, so a
            // recreated effect takes its predecessor's slot and later lookups by that index reach
            // it.
            ret = clip.moveEffect(qEffect, subtitleFObject.getEffectIndex());

            if (ret != 0) {
                Logger.debug("updateSubtitle", " clip.moveEffect :" + ret);
                return;
            }
        }

        // The range is start plus duration, as in updateSticker.
        ret = qEffect.setProperty(4098, new QRange(subtitleFObject.getStartTime(),
                subtitleFObject.getEndTime() - subtitleFObject.getStartTime()));

        if (ret != 0) return;
        QPoint qPoint = new QPoint();
        qPoint.x = context.getBasicApi().getSizeInfo().getStreamWidth();
        qPoint.y = context.getBasicApi().getSizeInfo().getStreamHeight();
        float x = subtitleFObject.getX();
        float y = subtitleFObject.getY();
        float w = subtitleFObject.getWidthRatio();
        float h = subtitleFObject.getHeightRatio();
        // Same rectangle arithmetic as updateSticker: x=0.5 and w=2000 give left and right edges
        // of 4000 and 6000.
        QRect qRect = new QRect((int) (10000.0f * x - w / 2), (int) (10000.0f * y - h / 2), (int) (10000 * x + w / 2), (int) (10000 * y + h / 2));
        ret = qEffect.setProperty(4102, qRect);


        ret = qEffect.setProperty(4110, qPoint);
        if (ret != 0) return;
        // The text source is anchored at the rectangle's centre: edges 4000, 6000, 2000 and 3000
        // give the point (5000, 2500).
        qPoint = new QPoint((qRect.left + qRect.right) / 2, (qRect.top + qRect.bottom) / 2);

        QBubbleTextSource qBubbleTextSource = new QBubbleTextSource(subtitleFObject.getColor(), subtitleFObject.isVerFlip(), subtitleFObject.isHorFlip(), subtitleFObject.getShowAngle(),
                qPoint, qRect, 100, subtitleFObject.getColor(), subtitleFObject.getText(), subtitleFObject.getTemplateId(), "");
        qBubbleTextSource.textAlignment = subtitleFObject.getTextAlignment();
        QBubbleTextSource.QTextExtraEffect teeFromSubtitleObject = qBubbleTextSource.new QTextExtraEffect();
        // The extra text effect is always enabled; with shadow off, explicit zeros are written in
        // place of the object's shadow values.
        teeFromSubtitleObject.enableEffect = true;
        if (subtitleFObject.isEnableShadow()) {
            teeFromSubtitleObject.shadowBlurRadius = subtitleFObject.getShadowBlurRadius();
            teeFromSubtitleObject.shadowColor = subtitleFObject.getShadowColor();
            teeFromSubtitleObject.shadowXShift = subtitleFObject.getShadowXShift();

            teeFromSubtitleObject.shadowYShift = subtitleFObject.getShadowYShift();
        } else {
            teeFromSubtitleObject.shadowBlurRadius = 0;
            teeFromSubtitleObject.shadowColor = 0;
            teeFromSubtitleObject.shadowXShift = 0;

            teeFromSubtitleObject.shadowYShift = 0;
        }

        qBubbleTextSource.tee = teeFromSubtitleObject;

        ret = qEffect.setProperty(4104, new QMediaSource(2,
                true, qBubbleTextSource));

        // A failed source write returns before the animation flag is set.
        if (ret != 0) {

            Logger.debug("updateSubtitle", "setProperty(QEffect.PROP_VIDEO_FRAME_SOURCE Error:" + ret);
            return;
        }
        // As in updateSticker, property 4126 gets the negation of isOpenAnim and a failure is only
        // logged.
        ret = qEffect.setProperty(4126, !subtitleFObject.isOpenAnim());
        if (ret != 0) Logger.debug("updateSubtitle", "setProperty(QEffect.PROP_VIDEO_FRAME_STATIC Error:" + ret);

    }

    /**
     * Static pass-throughs give holders of a BubbleApiImpl its update methods, context, controller
     * and queues; applySubtitle runs the same update as a subtitle drain.
     */
    public static void applySubtitle(BubbleApiImpl bubbleApi, SubtitleFObject subtitleFObject) {
        bubbleApi.updateSubtitle(subtitleFObject);
    }

    public static BubbleApiContext getContext(BubbleApiImpl bubbleApi) {
        return bubbleApi.context;
    }

    public static StickerSubtitleController getEngineOf(BubbleApiImpl bubbleApi) {
        return bubbleApi.engineManager;
    }

    public static void applySticker(BubbleApiImpl bubbleApi, StickerFObject stickerFObject) {
        bubbleApi.updateSticker(stickerFObject);
    }

    public static BatchQueue getSubtitleTasks(BubbleApiImpl bubbleApi) {
        return bubbleApi.subtitleTasks;
    }

    public static BatchQueue getStickerTasks(BubbleApiImpl bubbleApi) {
        return bubbleApi.stickerTasks;
    }

    // Returns a value just above the highest value among the clip's sticker effects (at least 600).
    public static float getMaxEffectProperty(QClip clip) {
        // 600 is the floor: a clip with no sticker effects, or only lower values, yields 600.0001.
        float maxValue = 600.0f;
        int count = clip.getEffectCountByGroup(2, 8);
        for (int i = 0; i < count; i++) {
            QEffect tmpEffect = clip.getEffectByGroup(2,
                    8, i);
            if (null == tmpEffect)
                continue;
            // Values come from property 4100, the same property updateSubtitle reads from an
            // existing effect.
            Float value = (Float) tmpEffect.getProperty(4100);
            if (value > maxValue) {
                maxValue = value;
            }
        }
        return maxValue + 0.0001f;
    }

    public ObjectFactory objectApi;

    @Override
    public GestureListener getTemplateApi() {
        return engineManager.getGestureListener();
    }

    @Override
    public TouchHandler getEffectApi() {
        return engineManager.getTouchHandler();
    }

    @Override
    public ObjectFactory getObjectApi() {
        // The factory is built on the first call and reused afterwards; it tags subtitles with
        // group 3 and stickers with group 8, the groups updateSubtitle and updateSticker look up.
        if (objectApi == null) {
            objectApi = new ObjectFactory() {
                @Override
                public SubtitleFObject createSubtitle(String subtitleId) {
                    return engineManager.getSubtitles().createSubtitle(subtitleId, 3);
                }

                @Override
                public StickerFObject createSticker(String subtitleId) {
                    return engineManager.getStickers().createSticker(subtitleId, 8);
                }

                @Override
                public StickerFObject createStickerFromEffect(QEffect qEffect, int index) {
                    return engineManager.getStickers().createStickerFromEffect(qEffect, index, 8);
                }

                @Override
                public SubtitleFObject createSubtitleFromEffect(QEffect qEffect, int index) {
                    return engineManager.getSubtitles().createSubtitleFromEffect(qEffect, index, 3);
                }
            };
        }
        return objectApi;
    }

    @Override
    public BubbleObjectApi getBubbleApi() {
        return engineManager.getSubtitles().getActions();
    }

    @Override
    public ObjectListener getDataApi() {
        return engineManager.getObjectListener();
    }

    @Override
    public StickerApi getStickerApi() {
        return engineManager.getStickers().getActions();
    }

    @Override
    public void load() {
        // load needs both a storyboard and its data clip; unlike the update paths it does not fall
        // back to ProjectManager.
        if (context.getStoryboard() == null) {
            Logger.debug(LOG_TAG, "load failed : qStoryboard==null");
            return;
        }
        QClip qClip = context.getStoryboard().getDataClip();
        if (qClip == null) {
            Logger.debug(LOG_TAG, "load failed : qStoryboard.getDataClip() == null");
            return;
        }

        // Subtitle effects (group 3) are rebuilt first, then sticker effects (group 8); each
        // object gets the loop index along with its effect, and null entries are skipped.
        int frameCount = qClip.getEffectCountByGroup(2, 3);
        if (frameCount > 0) {
            for (int i = 0; i < frameCount; i++) {
                QEffect tmpEffect = qClip.getEffectByGroup(2,
                        3, i);
                if (tmpEffect == null) {
                    continue;
                }
                SubtitleFObject subtitleFObject = getObjectApi().createSubtitleFromEffect(tmpEffect, i);
                // Each rebuilt object is handed to the controller's object listener.
                getDataApi().addObject(subtitleFObject);
            }
        }
        frameCount = qClip.getEffectCountByGroup(2, 8);
        if (frameCount > 0) {
            for (int i = 0; i < frameCount; i++) {
                QEffect tmpEffect = qClip.getEffectByGroup(2,
                        8, i);
                if (tmpEffect == null) {
                    continue;
                }
                StickerFObject stickerFObject = getObjectApi().createStickerFromEffect(tmpEffect, i);
                getDataApi().addObject(stickerFObject);
            }
        }
    }
}
