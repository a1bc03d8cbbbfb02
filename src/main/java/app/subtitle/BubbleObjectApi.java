/*
 * Declares the edits to a selected subtitle (effect, open animation, size, text, color) and the
 * saving, clearing and restoring of subtitle states, one subtitle at a time or all at once.
 */
package app.subtitle;

import com.selterel.mobile.engineapi.api.subtitle.object.SubtitleFObject;

import java.util.LinkedList;

/** Edits of the selected subtitle, with save and restore of subtitle states. */
public interface BubbleObjectApi {

    void setEffectPath(String effectPath);

    void setOpenAnim(boolean openAnim);

    LinkedList<SubtitleFObject> getSubtitles();

    void saveSubtitle(SubtitleFObject subtitle);

    void save();

    void setSize(float size);

    void clearSaveState(SubtitleFObject subtitle);

    void setText(String text);

    void setColor(int color);

    void clearAllSaveStates();

    void restore();

    void restoreSubtitle(SubtitleFObject subtitle);

    /**
     * Unlike setOpenAnim, this takes the subtitle to change as an argument.
     */
    void applyOpenAnim(boolean openAnim, SubtitleFObject subtitle);
}
