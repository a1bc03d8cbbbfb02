/*
 * Decides whether a feedback red-dot badge should show. It persists a last-show state (-1 unset, 0
 * off, 1 on) and a need-check flag in one preference group, and keeps an in-memory bitmask of
 * three 1-based flags. shouldShow() reads the stored state but may also write OFF, or set every
 * flag and post an event, so calling it has side effects.
 */
package app.analytics;

import com.dordeno.vivashow.eventbus.EventBusModules;
import com.dordeno.vivashow.eventbus.FeedbackHasNewEvent;

import app.config3.PreferenceHelper;

import listener.AppInfo;

import org.jetbrains.annotations.NotNull;

public final class FeedbackRedDot {

    public static final int STATE_UNSET = -1;
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    public static final int FLAG_COUNT = 3;

    public static final FeedbackRedDot INSTANCE = new FeedbackRedDot();

    public static int flagBits;
    public static int lastShowValue = STATE_UNSET;

    @NotNull
    public static final String checkGroup = "sp_group_id_feedback_check_new";
    @NotNull
    public static final String lastShowKey = "sp_key_feedback_last_show_new";
    @NotNull
    public static final String needCheckKey;

    public static boolean needCheck;

    static {
        needCheckKey = "sp_key_feedback_need_check_new";
    }

    public FeedbackRedDot() {
    }

    /**
     * Flags are 1-based because the subtraction binds before the shift: with flagBits 5 (binary
     * 101), flags 1 and 3 return true and flag 2 returns false.
     */
    public final boolean hasFlag(int flag) {
        if (flagBits == 0) {
            return false;
        } else {
            int k = 1 << flag - 1;
            return (flagBits & k) == k;
        }
    }

    public final int getLastShow() {
        // Defaults to STATE_UNSET when nothing is stored, which sends shouldShow() into its
        // first-run branch.
        return PreferenceHelper.getIntIn("sp_group_id_feedback_check_new", "sp_key_feedback_last_show_new", STATE_UNSET);
    }

    public final boolean needsCheck() {
        return PreferenceHelper.getBooleanIn("sp_group_id_feedback_check_new", "sp_key_feedback_need_check_new", false);
    }

    public final int getFlagBits() {
        return flagBits;
    }

    /**
     * Unset shows the dot unless a new user is under 180000 ms (three minutes), which stores OFF
     * instead; OFF defers to the need-check preference; any other stored value sets every flag,
     * posts the event and returns false.
     */
    public final boolean shouldShow() {
        int lastShow = this.getLastShow();
        boolean result;
        if (lastShow == STATE_UNSET) {
            if (!AppInfo.isOldUser()) {
                if (AppInfo.getElapsedTime() < 180000L) {
                    this.saveLastShow(STATE_OFF);
                    result = false;
                    return result;
                }
            }

            result = true;
        } else if (this.getLastShow() == STATE_OFF) {
            result = this.needsCheck();
        } else {
            this.markNewFeedback();
            result = false;
        }

        return result;
    }

    public final void markNewFeedback() {
        // 2^3 - 1 = 7, binary 111, sets all three flags at once.
        flagBits = (int) Math.pow(2.0D, FLAG_COUNT) - 1;
        EventBusModules.getGlobalBus().post(new FeedbackHasNewEvent());
    }

    public final void clearFlag(int flag) {
        if (flagBits == 0) {
            return;
        } else {
            int k = 1 << flag - 1;
            // only subtract a bit that is actually set
            if ((flagBits & k) == k) {
                flagBits -= k;
            }

        }
    }

    /**
     * getLastShow() reads only the preference, never the static lastShowValue written here.
     */
    public final void saveLastShow(int value) {
        lastShowValue = value;
        PreferenceHelper.putIntIn("sp_group_id_feedback_check_new", "sp_key_feedback_last_show_new", lastShowValue);
    }

    public final void setShown(boolean shown) {
        this.saveLastShow(shown ? STATE_ON : STATE_OFF);
    }

    public final void persistNeedCheck(boolean value) {
        needCheck = value;
        PreferenceHelper.putBooleanIn("sp_group_id_feedback_check_new", "sp_key_feedback_need_check_new", needCheck);
    }

    public final void setNeedCheck(boolean value) {
        this.persistNeedCheck(value);
    }

    public final void setFlagBits(int newBits) {
        flagBits = newBits;
    }

    public FeedbackRedDot(int i) {
    }

}
