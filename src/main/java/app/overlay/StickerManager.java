/*
 * Builds sticker overlay objects and provides editing actions on whichever object the host reports
 * as current. New stickers are centred and given a time span clipped from the timeline's current
 * and total progress. Stickers rebuilt from an engine effect take their path, angle, position and
 * time range from that effect's properties. The action object edits either the current sticker or
 * one passed in, and it calls the host's notifyChanged after effect-path, open-animation and
 * restore edits. The sticker list is only held here and is handed out by reference.
 */
package app.overlay;

import android.text.TextUtils;

import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;
import com.selterel.mobile.engineapi.api.subtitle.object.StickerFObject;

import java.util.LinkedList;

import app.engine2.EngineState;
import app.subtitle.StickerApi;

import jallarix.engine.base.QRange;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QMediaSource;
import jallarix.utils.QRect;

public class StickerManager {
    /**
     * Supplied by the owner: getCurrent picks the target of the no-argument actions, and a current
     * object that is not a StickerFObject makes those actions do nothing.
     */
    public interface StickerHost {
        FakeObject getCurrent();

        void notifyChanged(StickerFObject stickerFObject);

        void notifyListChanged(LinkedList<StickerFObject> stickers);
    }
    public FakeObject.FakeObjectHost engine;
    public StickerHost host;
    public EngineState timeline;
    /**
     * Size given to each sticker from createSticker; changing it affects only stickers created
     * afterwards.
     */
    public float defaultSize = 0.05f;
    public LinkedList<StickerFObject> stickers;
    public StickerApi actions;
    /**
     * Bounds used by createSticker to clip a new span, in the same units as the timeline progress
     * values.
     */
    public static final int MAX_DURATION = 2000;
    public static final int MIN_DURATION = 300;

    public StickerManager(EngineState timeline, FakeObject.FakeObjectHost engine, StickerHost host) {
        this.timeline = timeline;
        this.engine = engine;
        this.host = host;
        stickers = new LinkedList<>();

        actions = new StickerApi() {
            @Override
            public void setEffectPath(String effectPath) {
                FakeObject stickerFObject = StickerManager.this.host.getCurrent();
                // Notifies even when the path is unchanged, unlike the open-animation setters.
                if (stickerFObject instanceof StickerFObject) {
                    stickerFObject.setEffectPath(effectPath);
                    StickerManager.this.host.notifyChanged((StickerFObject) stickerFObject);
                }
            }

            @Override
            public void setOpenAnim(boolean openAnim) {
                FakeObject stickerFObject = StickerManager.this.host.getCurrent();
                if (stickerFObject instanceof StickerFObject
                        && stickerFObject.isOpenAnim() != openAnim) {
                    stickerFObject.setOpenAnim(openAnim);
                    StickerManager.this.host.notifyChanged((StickerFObject) stickerFObject);
                }
            }

            @Override
            public void restoreSticker(StickerFObject stickerFObject) {
                if (stickerFObject == null) return;
                stickerFObject.restore();
                StickerManager.this.host.notifyChanged(stickerFObject);
            }

            @Override
            public void applyOpenAnim(boolean openAnim, StickerFObject stickerFObject) {
                if (stickerFObject == null) return;
                if (stickerFObject.isOpenAnim() != openAnim) {
                    stickerFObject.setOpenAnim(openAnim);
                    StickerManager.this.host.notifyChanged(stickerFObject);
                }
            }

            @Override
            public LinkedList<StickerFObject> getStickers() {
                // Returns the live list, so a caller that adds or removes entries changes this
                // manager's list too.
                return stickers;
            }

            @Override
            public void saveSticker(StickerFObject sticker) {
                if(sticker == null)return;
                // Saving does not notify the host, because the visible sticker is unchanged.
                sticker.save();
            }

            @Override
            public void clearSaveState(StickerFObject sticker) {
                if(sticker == null)return;
                sticker.clearSaveState();
            }
        };

    }

    public LinkedList<StickerFObject> getStickers() {
        return stickers;
    }

    public StickerApi getActions() {
        return actions;
    }

    public StickerFObject createSticker(String effectPath, int groupId) {
        StickerFObject stickerFObject = new StickerFObject(engine);
        stickerFObject.setEffectPath(effectPath);
        stickerFObject.setX(0.5f);
        stickerFObject.setY(0.5f);
        stickerFObject.setAngle(0f);
        stickerFObject.setSize(defaultSize);
        stickerFObject.setGroupId(groupId);
        // The span runs from current to total progress and is then clipped. With progress 1000 and
        // total 1200 the span is 200, below 300, so start becomes 900. With progress 1000 and
        // total 5000 the span is 4000, at least 2000, so end becomes 3000.
        int start = timeline.getProgress();
        int end = timeline.getTotalProgress();
        int duration = end - start;
        if (duration < MIN_DURATION) {
            start = end - MIN_DURATION;
        } else if (duration >= MAX_DURATION) {
            end = start + MAX_DURATION;
        }
        stickerFObject.setStartTime(start);
        stickerFObject.setEndTime(end);
        return stickerFObject;
    }

    public StickerFObject createStickerFromEffect(QEffect effect, int track, int groupId) {
        StickerFObject subtitleFObject = null;
        if (effect == null) return null;
        subtitleFObject = new StickerFObject(engine, track);
        QMediaSource source = (QMediaSource)effect.getProperty(4104);
        String path = (String)source.getSource();
        subtitleFObject.setGroupId(groupId);
        // Marks the sticker as rebuilt from an existing effect rather than newly created by
        // createSticker.
        subtitleFObject.newFlag = false;

        subtitleFObject.setAngle((Float) effect.getProperty(4121));

        // The centre is the midpoint of the rect's edges divided by 10000, so left 2000 and right
        // 6000 give x 0.4. With no rect, X and Y keep the object's defaults.
        QRect pos = (QRect)effect.getProperty(4102);
        if(pos != null)
        {
            subtitleFObject.setX((pos.left + pos.right)/2.0f / 10000.0f);
            subtitleFObject.setY((pos.top + pos.bottom)/2.0f / 10000.0f);
        }

        // The first range value is the start and the second is a length, so 500 and 1500 give a
        // span from 500 to 2000.
        QRange srcRange = (QRange)effect.getProperty(4098);

        subtitleFObject.setStartTime(srcRange.get(0));

        int start = srcRange.get(0);
        subtitleFObject.setEndTime(start + srcRange.get(1));
        // An empty path leaves the new object's own effect path in place.
        if (!TextUtils.isEmpty(path)){
            subtitleFObject.setEffectPath(path);
        }
        if (pos != null) {
            // Scales to the rect width (right minus left) only when a rect was read, after the
            // effect path has been set.
            subtitleFObject.fitToWidth(pos.right - pos.left);
        }

        return subtitleFObject;
    }


    @Override
    public String toString() {
        // Writes the count, then one line per sticker; a null list is reported as zero.
        StringBuffer info = new StringBuffer();
        if (stickers != null) {
            info.append("Sticker(");
            info.append(stickers.size());
            info.append(")\n");
            for (StickerFObject sticker : stickers) {
                info.append(sticker.toString());
                info.append("\n");
            }
        } else {
            info.append("Sticker(0)\n");
        }
        return info.toString();
    }


}
