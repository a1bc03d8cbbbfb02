/*
 * Builds subtitle overlay objects backed by bubble text and provides editing actions for the
 * host's current subtitle or for the whole list. Each single-subtitle change tells the host which
 * aspect changed through a SubtitleChangedContent value, while a list-wide restore sends one list
 * notification instead. New subtitles are centred, given a single-space text and a time span
 * clipped from the timeline. Subtitles rebuilt from an engine effect take their text, colour,
 * angle, position and time range from it, with the effect path resolved through the template
 * service. release empties the list and drops host, timeline and actions, so those must not be
 * used afterwards.
 */
package app.overlay;

import android.text.TextUtils;

import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.lorlavia.mobile.tools.service.template.ITemplateService2;
import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;
import com.selterel.mobile.engineapi.api.subtitle.object.SubtitleFObject;
import com.selterel.mobile.engineapi.api.subtitle.output.BubbleDataOutput;

import java.util.LinkedList;
import java.util.List;

import app.engine2.EngineState;
import app.subtitle.BubbleObjectApi;

import jallarix.engine.base.QBubbleTextSource;
import jallarix.engine.base.QRange;
import jallarix.engine.clip.QEffect;
import jallarix.engine.clip.QMediaSource;
import jallarix.utils.QRect;

public class SubtitleManager {
    public static final String DEFAULT_TEXT = "THIS IS TEST";
    public FakeObject.FakeObjectHost engine;
    public SubtitleHost host;
    public EngineState timeline;
    public LinkedList<SubtitleFObject> subtitles;
    public BubbleObjectApi actions;

    /**
     * getCurrent picks the target of the no-argument actions, and notifyChanged receives the
     * subtitle plus the kind of change. Of the shown code, only restore calls notifyListChanged.
     */
    public interface SubtitleHost {
        FakeObject getCurrent();

        void notifyChanged(SubtitleFObject subtitle, BubbleDataOutput.SubtitleChangedContent content);

        void notifyListChanged(List<SubtitleFObject> subtitles);
    }

    /**
     * The same clipping bounds as for stickers, in timeline progress units.
     */
    public final static int MAX_DURATION = 2000;
    public final static int MIN_DURATION = 300;

    public SubtitleManager(EngineState timeline, FakeObject.FakeObjectHost engine, SubtitleHost host) {
        this.timeline = timeline;
        this.host = host;
        this.engine = engine;
        subtitles = new LinkedList<>();

        actions = new BubbleObjectApi() {
            @Override
            public void setEffectPath(String effectPath) {
                FakeObject subtitleFObject = SubtitleManager.this.host.getCurrent();
                if (subtitleFObject instanceof SubtitleFObject) {
                    // Sends Effect even when the path is unchanged, unlike setOpenAnim, which
                    // checks for a change first.
                    subtitleFObject.setEffectPath(effectPath);
                    SubtitleManager.this.host.notifyChanged((SubtitleFObject) subtitleFObject, BubbleDataOutput.SubtitleChangedContent.Effect);
                }
            }

            @Override
            public void setOpenAnim(boolean openAnim) {
                FakeObject subtitleFObject = SubtitleManager.this.host.getCurrent();
                if (subtitleFObject instanceof SubtitleFObject) {
                    SubtitleFObject currentSubtitle = (SubtitleFObject) subtitleFObject;
                    if (currentSubtitle.isOpenAnim() != openAnim) {
                        currentSubtitle.setOpenAnim(openAnim);
                        SubtitleManager.this.host.notifyChanged(currentSubtitle, BubbleDataOutput.SubtitleChangedContent.OpenAnim);
                    }
                }
            }

            @Override
            public LinkedList<SubtitleFObject> getSubtitles() {
                return subtitles;
            }

            @Override
            public void saveSubtitle(SubtitleFObject lastSubtitle) {
                if(lastSubtitle == null ) return;
                lastSubtitle.save();
            }

            @Override
            public void save() {
                // Saves every subtitle in the list, unlike saveSubtitle, which takes one.
                for (SubtitleFObject subtitleFObject : subtitles) {
                    subtitleFObject.save();
                }
            }

            @Override
            public void setSize(float mCurrentScale) {
                FakeObject currentSubtitle = SubtitleManager.this.host.getCurrent();
                // A null or non-subtitle current object leaves everything unchanged and sends no
                // notification.
                if (currentSubtitle == null) return;
                if (currentSubtitle instanceof SubtitleFObject) {
                    currentSubtitle.setSize(mCurrentScale);
                    SubtitleManager.this.host.notifyChanged((SubtitleFObject) currentSubtitle, BubbleDataOutput.SubtitleChangedContent.Size);
                }
            }

            @Override
            public void clearSaveState(SubtitleFObject subtitleFObject) {
                if(subtitleFObject == null)return;
                subtitleFObject.clearSaveState();
            }

            @Override
            public void setText(String text) {
                FakeObject currentSubtitle = SubtitleManager.this.host.getCurrent();
                if (currentSubtitle instanceof SubtitleFObject) {
                    SubtitleFObject subtitle = (SubtitleFObject) currentSubtitle;
                    subtitle.setText(text);
                    SubtitleManager.this.host.notifyChanged(subtitle, BubbleDataOutput.SubtitleChangedContent.Text);
                }
            }

            @Override
            public void setColor(int selectedColor) {
                FakeObject currentSubtitle = SubtitleManager.this.host.getCurrent();
                if (currentSubtitle == null) return;
                if (currentSubtitle instanceof SubtitleFObject) {
                    SubtitleFObject subtitle = (SubtitleFObject) currentSubtitle;
                    subtitle.setColor(selectedColor);
                    SubtitleManager.this.host.notifyChanged(subtitle, BubbleDataOutput.SubtitleChangedContent.Color);
                }
            }

            @Override
            public void clearAllSaveStates() {
                // Clears saved state on every listed subtitle without notifying the host.
                for (SubtitleFObject subtitleFObject : subtitles) {
                    subtitleFObject.clearSaveState();
                }
            }

            @Override
            public void restore() {
                // Every subtitle is restored first, and then a single list notification goes out
                // instead of one notifyChanged per subtitle.
                for (SubtitleFObject subtitleFObject : subtitles) {
                    subtitleFObject.restore();
                }
                SubtitleManager.this.host.notifyListChanged(subtitles);
            }

            @Override
            public void restoreSubtitle(SubtitleFObject subtitle) {
                if (subtitle == null) return;
                subtitle.restore();
                // Sends All rather than one aspect, so the host refreshes every part of this
                // subtitle.
                SubtitleManager.this.host.notifyChanged(subtitle, BubbleDataOutput.SubtitleChangedContent.All);
            }

            @Override
            public void applyOpenAnim(boolean openAnim, SubtitleFObject lastSubtitle) {
                if (lastSubtitle == null) return;
                if (lastSubtitle.isOpenAnim() != openAnim) {
                    lastSubtitle.setOpenAnim(openAnim);
                    SubtitleManager.this.host.notifyChanged(lastSubtitle, BubbleDataOutput.SubtitleChangedContent.OpenAnim);
                }
            }
        };
    }

    public void release() {
        // Clears the shared list in place, so a caller still holding it from getSubtitles sees it
        // empty. createSubtitle reads the timeline, so it must run only before release.
        subtitles.clear();
        host = null;
        timeline = null;
        actions = null;
    }

    public LinkedList<SubtitleFObject> getSubtitles() {
        return subtitles;
    }

    public BubbleObjectApi getActions() {
        return actions;
    }

    public SubtitleFObject createSubtitle(String effectPath, int groupId) {
        SubtitleFObject subtitleFObject = new SubtitleFObject(engine);
        // New subtitles start with one space as text, not DEFAULT_TEXT.
        subtitleFObject.setText(" ");
        subtitleFObject.setEffectPath(effectPath);
        subtitleFObject.setX(0.5f);
        subtitleFObject.setY(0.5f);
        subtitleFObject.setAngle(0f);
        // The starting size is a fixed 1.0, unlike stickers, which use the configurable
        // defaultSize.
        subtitleFObject.setSize(1.0f);
        subtitleFObject.setGroupId(groupId);
        // Clipped as for stickers: progress 0 and total 10000 give end 2000, and progress 9900 and
        // total 10000 give start 9700.
        int start = timeline.getProgress();
        int end = timeline.getTotalProgress();
        int duration = end - start;
        if (duration < MIN_DURATION) {
            start = end - MIN_DURATION;
        } else if (duration >= MAX_DURATION) {
            end = start + MAX_DURATION;
        }
        subtitleFObject.setStartTime(start);
        subtitleFObject.setEndTime(end);
        return subtitleFObject;
    }

    public SubtitleFObject createSubtitleFromEffect(QEffect effect, int track, int groupId) {
        SubtitleFObject subtitleFObject = null;
        if (effect == null) return null;
        subtitleFObject = new SubtitleFObject(engine, track);
        QMediaSource source = (QMediaSource)effect.getProperty(4104);
        // Here the media source holds a QBubbleTextSource, which supplies the angle, colour, text
        // and template ID read below.
        QBubbleTextSource originSource = (QBubbleTextSource)source.getSource();
        subtitleFObject.setGroupId(groupId);
        // Marks the subtitle as rebuilt from an existing effect rather than created by
        // createSubtitle.
        subtitleFObject.newFlag = false;

        subtitleFObject.setAngle(originSource.getRotateAngle());
        subtitleFObject.setColor(originSource.getTextColor());
        subtitleFObject.setText(originSource.getText());

        QRect pos = (QRect)effect.getProperty(4102);
        if(pos != null)
        {
            // The centre is the midpoint divided by 10000, so top 1000 and bottom 3000 give y 0.2.
            // With no rect, the object's default position stays.
            subtitleFObject.setX((pos.left + pos.right)/2.0f / 10000.0f);
            subtitleFObject.setY((pos.top + pos.bottom)/2.0f / 10000.0f);

        }

        // The first value is the start and the second a length, so the end is their sum.
        QRange srcRange = (QRange)effect.getProperty(4098);

        subtitleFObject.setStartTime(srcRange.get(0));

        int start = srcRange.get(0);
        subtitleFObject.setEndTime(start + srcRange.get(1));

        // The template service resolves the bubble template ID to a file path. An empty result
        // falls back to a fixed asset path, so each rebuilt subtitle gets some effect path.
        String effectPath = ModuleServiceMgr.getService(ITemplateService2.class)
                .getVidTemplateByTtidLong(originSource.getBubbleTemplateID()).getFilePath();
        if (!TextUtils.isEmpty(effectPath)){
            subtitleFObject.setEffectPath(effectPath);
        } else {
            subtitleFObject.setEffectPath("assets_android://jallarix/bubbleframe/0x0900500000080001.xyt");
        }
        if (pos != null) {
            // Scales to the rect width only when a rect was read, once the effect path has been
            // applied.
            subtitleFObject.fitToWidth(pos.right - pos.left);
        }

        return subtitleFObject;
    }

    @Override
    public String toString() {
        // Writes the count, then one line per subtitle; a null list is reported as zero.
        StringBuffer info = new StringBuffer();
        if (subtitles != null) {
            info.append("Subtitle(");
            info.append(subtitles.size());
            info.append(")\n");
            for (SubtitleFObject subtitle : subtitles) {
                info.append(subtitle.toString());
                info.append("\n");
            }
        } else {
            info.append("Subtitle(0)\n");
        }
        return info.toString();
    }

}
