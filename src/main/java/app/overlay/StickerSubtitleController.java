/*
 * Coordinates the stickers and subtitles drawn over playback. The constructor builds a host that
 * takes measurements from the optional engine callback and frame and screen sizes from the player
 * state. It also registers a progress listener that recomputes which subtitles are in time, and
 * creates two managers and three listener objects that callers fetch through getters. Selection
 * lives in selectedObject and previousObject, and the handlers report each selection change to
 * stateOutput as a (current, previous) pair. Edits are broadcast to bubbleOutput. The controller's
 * own subtitles list is kept sorted by start time and drives previous/next navigation until
 * release tears everything down.
 */
package app.overlay;

import android.graphics.Rect;

import bubble.SubtitleMeasureCallback;

import com.selterel.mobile.engine.Output;
import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;
import com.selterel.mobile.engineapi.api.subtitle.object.StickerFObject;
import com.selterel.mobile.engineapi.api.subtitle.object.SubtitleFObject;
import com.selterel.mobile.engineapi.api.subtitle.output.BubbleDataOutput;
import com.selterel.mobile.engineapi.api.subtitle.output.BubbleDataOutput.SubtitleChangedContent;

import app.engine2.EngineState;

import app.subtitle.GestureListener;
import app.subtitle.ObjectListener;
import app.subtitle.TouchHandler;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import player.PlayerEventListener;

import subtitle.callback.SubtitleObjectListener;

import app.log.Logger;

import jallarix.engine.QEngine;

/**
 * StickerSubtitleController Sticker 和 Subtitle 统筹管理
 */
@SuppressWarnings("UnusedDeclaration")
public class StickerSubtitleController {
    /**
     * Log tag for the removal messages written by removeObject.
     */
    public static final String TAG = "IEP-StickerSubtitle";

    /**
     * Supplies progress, window rect, scaled size and the listener registry. release sets it to
     * null, so any handler that reads progress afterwards throws a NullPointerException.
     */
    public EngineState player;

    public StickerManager stickerManager;
    public SubtitleManager subtitleManager;

    public TouchHandler touchHandler;          // 触控事件响应接口
    public ObjectListener objectListener;      // 文字的响应接口
    public GestureListener gestureListener;    // 操作变换的响应接口

    public FakeObject selectedObject;          // 被选中的对象
    public FakeObject previousObject;          // 上一个被选中的对象

    /**
     * Subtitles whose isInTime(progress) was true at the last refresh, in manager-list order. The
     * list is cleared and refilled in place, so the reference handed out by getVisibleSubtitles
     * stays current.
     */
    public LinkedList<FakeObject> visibleSubtitles = new LinkedList<>();                            // 在显示时间范围内的字幕
    /**
     * Sorted list separate from the subtitle manager's list. A subtitle enters it only through
     * addObject, updateSubtitleOrder keeps it ordered by start time then creation time, and
     * getPrevious/getNext walk it.
     */
    public LinkedList<FakeObject> subtitles = new LinkedList<>();    // 全部的字幕

    public PlayerEventListener playerListener;                                 // player的事件监听

    public Output<SubtitleObjectListener> stateOutput = new Output<>();        // 对象的状态监听
    public final Output<BubbleDataOutput> bubbleOutput = new Output<>();       // 工程的状态监听

    /**
     * Null until setEngine is called; the host methods below check it on every call and fall back
     * to zero sizes, 0 ids or a null engine.
     */
    public SubtitleMeasureCallback engine;                                     // 测量接口
    /**
     * One host instance is shared by both managers, so stickers and subtitles measure against the
     * same engine and frame.
     */
    public FakeObject.FakeObjectHost objectHost;                               // 代理对象容器

    /**
     * 控制器构造
     * @param engineState 播放器状态
     */
    public StickerSubtitleController(EngineState engineState) {
        // Assigned before the anonymous classes are built because they read player when invoked.
        this.player = engineState;

        // The engine field is read at call time rather than captured here, so a later setEngine
        // takes effect for objects created earlier.
        objectHost = new FakeObject.FakeObjectHost() {
            @Override
            public int[] getTextEffectSize(String resolution, String realText) {
                // Without an engine a text bubble measures as width 0 and height 0.
                return engine != null ? engine.measureBubbleSize(resolution, realText) : new int[]{0, 0};
            }

            @Override
            public int[] getEffectSize(String path) {
                return engine != null ? engine.getAnimatedFrameSize(path) : new int[]{0, 0};
            }

            @Override
            public Rect getFrameRect() {
                // Unlike the engine-backed methods, this has no null fallback and depends on
                // player being set.
                return player.getWindowRect();
            }

            @Override
            public long getTemplateIdByPath(String path) {
                return engine != null ? engine.getTtidByPath(path) : 0;
            }

            @Override
            public QEngine getEngine() {
                return engine != null ? engine.getEngine() : null;
            }

            @Override
            public int getScreenHeight() {
                return player.getScaledHeight();
            }

            @Override
            public int getScreenWidth() {
                return player.getScaledWidth();
            }

            // Both index methods answer with the engine's current effect counts, so with three
            // cover effects present the sticker index reported is 3.
            @Override
            public int getStickerEffectIndex() {
                return engine != null ? engine.getCoverEffectCount() : 0;
            }

            @Override
            public int getSubtitleEffectIndex() {
                return engine != null ? engine.getSubtitleEffectCount() : 0;
            }
        };

        // Only progress changes matter here; the other playback events are accepted and ignored.
        playerListener = new PlayerEventListener() {
            @Override
            public void onTotalProgressChanged(int totalProgress) {
            }

            @Override
            public void onCoverProgressChanged(int coverProgress) {
            }

            @Override
            public void onPlayStateChanged(boolean isPlaying) {
            }

            @Override
            public void onVideoWindowChanged(Rect rect) {
            }

            @Override
            public void onFrameSizeChanged(int width, int height) {
            }

            @Override
            public void onProgressChanged(int progress) {
                // Every progress tick recomputes the in-time subtitle set; the method itself skips
                // notifying when the set is unchanged.
                refreshVisibleSubtitles(progress);
            }
        };
        // Registered on the same object stored in player, which is why release can unregister
        // through player before nulling it.
        engineState.getListeners().register(playerListener);

        // getCurrent exposes the controller's selection to the manager, and the notify callbacks
        // forward straight to bubbleOutput listeners.
        subtitleManager = new SubtitleManager(player, objectHost, new SubtitleManager.SubtitleHost() {
            @Override
            public FakeObject getCurrent() {
                return StickerSubtitleController.this.getSelected();
            }

            @Override
            public void notifyChanged(SubtitleFObject subtitle, SubtitleChangedContent Type) {
                notifySubtitleChanged(subtitle, Type);
            }

            @Override
            public void notifyListChanged(List<SubtitleFObject> subtitles) {
                notifySubtitleListChanged(subtitles);
            }

        });

        // Same wiring as the subtitle manager, but sticker changes carry no content kind, so
        // listeners get a generic update.
        stickerManager = new StickerManager(player, objectHost, new StickerManager.StickerHost() {
            @Override
            public FakeObject getCurrent() {
                return StickerSubtitleController.this.getSelected();
            }

            @Override
            public void notifyChanged(StickerFObject sticker) {
                notifyStickerChanged(sticker);
            }

            @Override
            public void notifyListChanged(LinkedList<StickerFObject> stickerList) {
                notifyStickerListChanged(stickerList);
            }
        });

        // Each gesture applies its change to the current selection and then notifies by type; with
        // nothing selected the gesture is dropped.
        gestureListener = new GestureListener() {
            @Override
            public void onMove(float x, float y) {
                FakeObject subject = getSelected();
                if (subject != null) {
                    subject.move(x, y);
                    // Subtitle moves are reported as Location changes; a sticker gets
                    // onStickerUpdated instead.
                    if (subject instanceof SubtitleFObject) {
                        synchronized (bubbleOutput) {
                            for (BubbleDataOutput data : bubbleOutput) {
                                data.onSubtitleChanged((SubtitleFObject) subject, SubtitleChangedContent.Location);
                            }
                        }
                    }
                    if (subject instanceof StickerFObject) {
                        for (BubbleDataOutput data : bubbleOutput) {
                            data.onStickerUpdated((StickerFObject) subject);
                        }
                    }
                }
            }

            @Override
            public void onRotate(float deltaAngle) {
                FakeObject subject = getSelected();
                if (subject != null) {
                    // Subtitles report this as a Rotation change.
                    subject.rotate(deltaAngle);
                    if (subject instanceof SubtitleFObject) {
                        synchronized (bubbleOutput) {
                            for (BubbleDataOutput data : bubbleOutput) {
                                data.onSubtitleChanged((SubtitleFObject) subject, SubtitleChangedContent.Rotation);
                            }
                        }
                    }
                    if (subject instanceof StickerFObject) {
                        synchronized (bubbleOutput) {
                            for (BubbleDataOutput data : bubbleOutput) {
                                data.onStickerUpdated((StickerFObject) subject);
                            }
                        }
                    }
                }
            }

            @Override
            public void onStartTimeChanged(int deltaTime) {
                FakeObject subject = getSelected();
                if (subject != null) {
                    // Start time is the primary sort key, which is why this handler ends by
                    // re-sorting.
                    subject.setStartTime(deltaTime);
                    if (subject instanceof SubtitleFObject) {
                        synchronized (bubbleOutput) {
                            for (BubbleDataOutput data : bubbleOutput) {
                                data.onSubtitleChanged((SubtitleFObject) subject, SubtitleChangedContent.Time);
                            }
                        }
                    }
                }
                // instanceof is false for null, so this block only fires when a sticker is
                // selected.
                if (subject instanceof StickerFObject) {
                    synchronized (bubbleOutput) {
                        for (BubbleDataOutput data : bubbleOutput) {
                            data.onStickerUpdated((StickerFObject) subject);
                        }
                    }
                }
                // Re-sorts with isNotify false, so time indexes are reassigned even when no
                // subtitle was selected.
                updateSubtitleOrder(false);
            }

            @Override
            public void onScale(float delta) {
                FakeObject subject = getSelected();
                if (subject != null) {
                    // Reported to subtitle listeners as a Size change.
                    subject.scale(delta);
                    if (subject instanceof SubtitleFObject) {
                        synchronized (bubbleOutput) {
                            for (BubbleDataOutput data : bubbleOutput) {
                                data.onSubtitleChanged((SubtitleFObject) subject, SubtitleChangedContent.Size);
                            }
                        }
                    }
                    if (subject instanceof StickerFObject) {
                        for (BubbleDataOutput data : bubbleOutput) {
                            data.onStickerUpdated((StickerFObject) subject);
                        }
                    }
                }
            }

            @Override
            public void onEndTimeChanged(int totalTime) {
                FakeObject subject = getSelected();
                if (subject != null) {
                    // End time is not part of the sort key, so unlike the start-time handler no
                    // re-sort follows; it is still reported as a Time change.
                    subject.setEndTime(totalTime);
                    if (subject instanceof SubtitleFObject) {
                        synchronized (bubbleOutput) {
                            for (BubbleDataOutput data : bubbleOutput) {
                                data.onSubtitleChanged((SubtitleFObject) subject, SubtitleChangedContent.Time);
                            }
                        }
                    }
                    if (subject instanceof StickerFObject) {
                        synchronized (bubbleOutput) {
                            for (BubbleDataOutput data : bubbleOutput) {
                                data.onStickerUpdated((StickerFObject) subject);
                            }
                        }
                    }
                }
            }
        };

        objectListener = new ObjectListener() {
            @Override
            public void removeObject(FakeObject object) {
                // Selection is cleared before the object leaves any list, so state listeners
                // receive the removed object as previousObject while it still exists in the lists.
                if (object != null) {
                    if (getSelected() == object) {
                        previousObject = getSelected();
                        selectedObject = null;
                        notifySelectionChanged();
                    }
                    // Only subtitles that came through addObject are in the sorted list; removing
                    // one re-sorts and renumbers time indexes with notification.
                    if (subtitles.contains(object)) {
                        subtitles.remove(object);
                        updateSubtitleOrder(true);
                    }
                    if (object instanceof SubtitleFObject) {
                        // Dropping the subtitle from the manager list and refreshing right away
                        // removes it from visibleSubtitles too.
                        getSubtitles().getSubtitles().remove(object);
                        refreshVisibleSubtitles(player.getProgress());
                        synchronized (bubbleOutput) {
                            for (BubbleDataOutput data : bubbleOutput) {
                                data.onSubtitleRemoved((SubtitleFObject) object);
                            }
                        }
                        Logger.log(TAG, "移除字幕:" + ((SubtitleFObject) object).getText());

                        // Effect indexes above the removed one shift down by one. Removing index 2
                        // from 0,1,2,3,4 turns 3 into 2 and 4 into 3, leaving no gap where there
                        // was none before.
                        for (FakeObject subtitle : getSubtitles().getSubtitles()) {
                            if (subtitle.getEffectIndex() > object.getEffectIndex()) {
                                subtitle.setEffectIndex(subtitle.getEffectIndex() - 1);
                            }
                        }
                        // The whole list is re-sent after renumbering so listeners see the shifted
                        // effect indexes, not just the removal.
                        synchronized (bubbleOutput) {
                            for (BubbleDataOutput data : bubbleOutput) {
                                data.onSubtitlesLoaded(getSubtitles().getSubtitles());
                            }
                        }
                    }
                    if (object instanceof StickerFObject) {
                        getStickers().getStickers().remove(object);
                        // Refreshes the subtitle visibility set, which holds only subtitles, so a
                        // sticker removal normally leaves it unchanged and sends nothing.
                        refreshVisibleSubtitles(player.getProgress());
                        synchronized (bubbleOutput) {
                            for (BubbleDataOutput data : bubbleOutput) {
                                data.onStickerRemoved((StickerFObject) object);
                            }
                        }
                        Logger.log(TAG, "移除贴纸:" + object.getEffectPath());
                        // Stickers are compacted the same way, counted only among stickers.
                        for (FakeObject sticker : getStickers().getStickers()) {
                            if (sticker.getEffectIndex() > object.getEffectIndex()) {
                                sticker.setEffectIndex(sticker.getEffectIndex() - 1);
                            }
                        }
                        synchronized (bubbleOutput) {
                            for (BubbleDataOutput data : bubbleOutput) {
                                data.onStickersLoaded(getStickers().getStickers());
                            }
                        }
                    }
                }
            }

            @Override
            public void addObject(FakeObject object) {
                if (object != null) {
                    // onSubtitleAdded is still sent when the subtitle was already present in both
                    // lists.
                    if (object instanceof SubtitleFObject) {
                        // Both lists check for an existing entry before adding. A subtitle is
                        // re-sorted and renumbered only when it is new to the sorted list.
                        if (!getSubtitles().getSubtitles().contains(object)) {
                            getSubtitles().getSubtitles().add((SubtitleFObject) object);
                        }
                        if (!subtitles.contains(object)) {
                            subtitles.add(object);
                            updateSubtitleOrder(true);
                        }
                        synchronized (bubbleOutput) {
                            for (BubbleDataOutput data : bubbleOutput) {
                                data.onSubtitleAdded((SubtitleFObject) object);
                            }
                        }
                    }
                    if (object instanceof StickerFObject) {
                        // A sticker is appended to the sticker list only; it never enters the
                        // sorted subtitles list, so previous/next navigation ignores stickers.
                        getStickers().getStickers().add((StickerFObject) object);
                        synchronized (bubbleOutput) {
                            for (BubbleDataOutput data : bubbleOutput) {
                                data.onStickerAdded((StickerFObject) object);
                            }
                        }
                    }
                }
            }

            @Override
            public List<FakeObject> getVisibleSubtitles() {
                // Returns the live list, which the next refresh clears and refills.
                return visibleSubtitles;
            }

            @Override
            public List<FakeObject> getSortedSubtitles() {
                // Live sorted list; changes made by callers bypass the time-index renumbering.
                return subtitles;
            }

            @Override
            public void notifyDataLoaded() {
                // Sends stickers first, then subtitles, to each listener in turn.
                synchronized (bubbleOutput) {
                    for (BubbleDataOutput data : bubbleOutput) {
                        data.onStickersLoaded(getStickers().getStickers());
                        data.onSubtitlesLoaded(getSubtitles().getSubtitles());
                    }
                }
            }

            @Override
            public Output<BubbleDataOutput> getOutput() {
                return bubbleOutput;
            }
        };

        touchHandler = new TouchHandler() {
            @Override
            public boolean selectSticker(float x, float y) {
                FakeObject obj = null;
                for (StickerFObject sticker : getStickers().getStickers()) {
                    if (!sticker.isInTime(player.getProgress()))
                        continue;
                    if (sticker.containsPoint(x, y)) {
                        if (obj == null || sticker.getCreateTime() > obj.getCreateTime()) {
                            obj = sticker;
                        }
                    }
                }
                //被选中的对象更新
                if (obj != null) {
                    previousObject = getSelected();
                    selectedObject = obj;
                    notifySelectionChanged();
                }
                return obj != null;
            }

            @Override
            public boolean selectSubtitle(float x, float y) {
                FakeObject obj = null;
                // Same hit rule as stickers, applied to the subtitle manager's list.
                for (SubtitleFObject subtitle : getSubtitles().getSubtitles()) {
                    if (!subtitle.isInTime(player.getProgress()))
                        continue;
                    if (subtitle.containsPoint(x, y)) {
                        if (obj == null || subtitle.getCreateTime() > obj.getCreateTime()) {
                            obj = subtitle;
                        }
                    }
                }
                //被选中的对象更新
                if (obj != null) {
                    previousObject = getSelected();
                    selectedObject = obj;
                    notifySelectionChanged();
                }
                return obj != null;
            }

            @Override
            public void select(FakeObject object) {
                // Matches by identity, searching subtitles before stickers. An object in neither
                // list is ignored silently, while re-selecting the current object still notifies
                // with both halves of the pair equal.
                for (SubtitleFObject cache : getSubtitles().getSubtitles()) {
                    if (cache == object) {
                        previousObject = getSelected();
                        selectedObject = cache;
                        notifySelectionChanged();
                        return;
                    }
                }
                for (StickerFObject cache : getStickers().getStickers()) {
                    if (cache == object) {
                        previousObject = getSelected();
                        selectedObject = cache;
                        notifySelectionChanged();
                        return;
                    }
                }
            }

            @Override
            public FakeObject getPrevious() {
                // With no selection, returns the last sorted subtitle that has started by now, or
                // wraps to the last one. With [A@0, B@2000, C@5000] and progress 3000 the result
                // is B; at progress -1 none qualifies and C is returned.
                if (subtitles.size() == 0)
                    return null;
                if (getSelected() == null) {
                    int current = player.getProgress();
                    for (int i = subtitles.size() - 1; i >= 0; i--) {
                        FakeObject object = subtitles.get(i);
                        if (object.getStartTime() <= current) {
                            return object;
                        }
                    }
                    return subtitles.get(subtitles.size() - 1);
                }
                // A selected sticker is not in this list, so indexOf gives -1 and the index
                // becomes -2, which wraps to the last subtitle. A selected A wraps the same way to
                // C.
                int index = subtitles.indexOf(getSelected()) - 1;
                FakeObject previousSubject;
                if (index >= 0) {
                    previousSubject = subtitles.get(index);
                } else {
                    int maxTimeIndex = subtitles.size() - 1;
                    previousSubject = subtitles.get(maxTimeIndex);
                }
                // Null only when stepping back lands on the selection itself, as in a one-subtitle
                // list.
                return previousSubject != getSelected() ? previousSubject : null;
            }

            @Override
            public FakeObject getNext() {
                // Mirror of getPrevious: with no selection, the first subtitle starting at or
                // after now, else the first one. With [A@0, B@2000, C@5000] and progress 3000 the
                // result is C.
                if (subtitles.size() == 0)
                    return null;
                if (getSelected() == null) {
                    int current = player.getProgress();
                    for (int i = 0; i < subtitles.size(); i++) {
                        FakeObject object = subtitles.get(i);
                        if (object.getStartTime() >= current) {
                            return object;
                        }
                    }
                    return subtitles.get(0);
                }
                // indexOf -1 for a non-subtitle selection gives index 0, so navigation starts at
                // the first subtitle.
                int index = subtitles.indexOf(getSelected()) + 1;
                FakeObject nextSubject;
                if (index < subtitles.size()) {
                    nextSubject = subtitles.get(index);
                } else {
                    nextSubject = subtitles.get(0);
                }
                return nextSubject != getSelected() ? nextSubject : null;
            }

            @Override
            public FakeObject getCurrentObject() {
                return getSelected();
            }

            @Override
            public void clearSelection() {
                // Only an existing selection produces a notification, so repeated clears are
                // silent.
                if (getSelected() != null) {
                    previousObject = getSelected();
                    selectedObject = null;
                    notifySelectionChanged();
                }
            }

            @Override
            public Output<SubtitleObjectListener> getOutput() {
                return stateOutput;
            }
        };
    }

    /**
     * 获取贴纸控制
     *
     * @return 贴纸控制对象
     */
    public StickerManager getStickers() {
        return stickerManager;
    }

    /**
     * 获取字幕控制
     *
     * @return 字幕控制对象
     */
    public SubtitleManager getSubtitles() {
        return subtitleManager;
    }

    public final FakeObject getSelected() {
        return selectedObject;
    }

    /**
     * Callers set previousObject before changing selectedObject, so each listener receives the new
     * and the prior selection together. The lock on stateOutput keeps the listener set fixed
     * during delivery.
     */
    public final void notifySelectionChanged() {
        synchronized (stateOutput) {
            for (SubtitleObjectListener stateListener : stateOutput) {
                stateListener.onObjectPair(getSelected(), previousObject);
            }
        }
    }

    /**
     * The whole sticker list is delivered as a reload, not as a single change.
     */
    public final void notifyStickerListChanged(List<StickerFObject> stickers) {
        synchronized (bubbleOutput) {
            for (BubbleDataOutput bubbleDataOutput : bubbleOutput) {
                bubbleDataOutput.onStickersLoaded(stickers);
            }
        }
    }

    public final void notifyStickerChanged(StickerFObject sticker) {
        synchronized (bubbleOutput) {
            for (BubbleDataOutput bubbleDataOutput : bubbleOutput) {
                bubbleDataOutput.onStickerUpdated(sticker);
            }
        }
    }

    public final void notifySubtitleListChanged(List<SubtitleFObject> subtitles) {
        synchronized (bubbleOutput) {
            for (BubbleDataOutput bubbleDataOutput : bubbleOutput) {
                bubbleDataOutput.onSubtitlesLoaded(subtitles);
            }
        }
    }

    public final void notifySubtitleChanged(SubtitleFObject subtitle, SubtitleChangedContent content) {
        synchronized (bubbleOutput) {
            for (BubbleDataOutput bubbleDataOutput : bubbleOutput) {
                bubbleDataOutput.onSubtitleChanged(subtitle, content);
            }
        }
    }

    /**
     * Inner class, created fresh for each sort; the ordering it defines is what time indexes and
     * previous/next navigation rely on.
     */
    public class TimeOrderComparator implements Comparator<FakeObject> {
        @Override
        public int compare(FakeObject object1, FakeObject object2) {
            // Object1 goes first when it starts before object2 starts, and last when it starts
            // after. Only when both starts are equal does creation time decide, earlier first;
            // equal creation times give 0. Example: A runs 1000–3000 and B runs 2000–4000; A
            // starts first, so A sorts first.
            if (object1.getStartTime() < object2.getStartTime()) {
                return -1;
            } else if (object1.getStartTime() > object2.getStartTime()) {
                return 1;
            } else {
                if (object1.getCreateTime() < object2.getCreateTime()) {
                    return -1;
                } else if (object1.getCreateTime() > object2.getCreateTime()) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * 更新字幕显示时间顺序的索引
     * 规则：根据开始时间排序
     */
    public final void updateSubtitleOrder(boolean isNotify) {
        // Sort and renumbering run under the list's own lock so the indexes match one consistent
        // order.
        synchronized (subtitles) {
            // Collections.sort is stable, so objects the comparator treats as equal keep their
            // current relative order.
            Collections.sort(subtitles, new TimeOrderComparator());
            boolean isChanged = false;
            // The time index becomes the sorted position: B starting at 1000 and A at 3000 get
            // indexes 0 and 1.
            for (int i = 0; i < subtitles.size(); i++) {
                FakeObject cache = subtitles.get(i);
                // isChanged records whether any setTimeIndex call returned true.
                if (cache.setTimeIndex(i)) {
                    isChanged = true;
                }
            }
            if (!isChanged && !isNotify) {
                return;
            }
        }
        synchronized (bubbleOutput) {
            for (BubbleDataOutput bubbleDataOutput : bubbleOutput) {
                // 输出端对顺序变化不做处理
            }
        }
    }

    @SuppressWarnings("unused")
    public final void clearIfOutOfRange(int progress) {
        FakeObject selected = getSelected();
        if (selected != null) {
            if (selected.getStartTime() > progress || selected.getEndTime() < progress) {
                previousObject = getSelected();
                selectedObject = null;
                notifySelectionChanged();
            }
        }
    }

    /**
     * 刷新显示范围内的字幕对象，无序队列
     *
     * @param progress 当前播放进度
     */
    public final void refreshVisibleSubtitles(int progress) {
        // Snapshot of the previous visible set, taken before the list is emptied, for the change
        // check below.
        LinkedList<FakeObject> cache = new LinkedList<>(visibleSubtitles);
        visibleSubtitles.clear();
        // Reads the manager's list rather than the sorted list, so subtitles added to the manager
        // directly are included.
        for (SubtitleFObject subtitle : getSubtitles().getSubtitles()) {
            if (subtitle.isInTime(progress))
                visibleSubtitles.add(subtitle);
        }
        //状态无变化跳过
        if (cache.containsAll(visibleSubtitles) && visibleSubtitles.containsAll(cache)) {
            return;
        }
        synchronized (bubbleOutput) {
            for (BubbleDataOutput bubbleDataOutput : bubbleOutput) {
                // 输出端对显示范围变化不做处理
            }
        }
    }

    /**
     * Because the host reads this field on each call, the new engine applies immediately, and
     * passing null restores the zero fallbacks.
     */
    public void setEngine(SubtitleMeasureCallback engine) {
        this.engine = engine;
    }

    /**
     * Listener sets are cleared and the progress listener unregistered before player is nulled.
     * Afterwards the getters return null listeners and the controller is not meant to be used
     * again.
     */
    public void release() {
        subtitleManager.release();
        bubbleOutput.clear();
        stateOutput.clear();
        player.getListeners().unRegister(playerListener);
        player = null;
        visibleSubtitles.clear();
        subtitles.clear();
        selectedObject = null;
        previousObject = null;
        touchHandler = null;
        objectListener = null;
        gestureListener = null;
    }

    @Override
    public String toString() {
        // Subtitle manager text first, then sticker manager text, each followed by a newline.
        StringBuffer buffer = new StringBuffer();
        buffer.append(subtitleManager.toString()).append("\n");
        buffer.append(stickerManager.toString()).append("\n");
        return buffer.toString();
    }

    /**
     * Null after release.
     */
    public GestureListener getGestureListener() {
        return gestureListener;
    }

    /**
     * Null after release.
     */
    public ObjectListener getObjectListener() {
        return objectListener;
    }

    /**
     * The same Output instance that edits are broadcast through; release clears its entries but
     * keeps the instance.
     */
    public Output<BubbleDataOutput> getBubbleOutputs() {
        return bubbleOutput;
    }

    /**
     * Null after release.
     */
    public TouchHandler getTouchHandler() {
        return touchHandler;
    }

    /**
     * release clears this Output, so listeners added earlier stop receiving selection pairs.
     */
    public Output<SubtitleObjectListener> getStateListeners() {
        return stateOutput;
    }
}
