/*
 * Keeps one integer counter per guide in preferences, and each counter defaults to 0. Each
 * should-method compares its counter with a limit, which is 3 for text change and the beats tab
 * and 1 for the rest. The matching update method raises or sets the counter until the
 * should-method returns false. The Context parameters are never read, and every read and write
 * goes through the static PreferenceHelper.
 */
package app.template2;

import android.content.Context;

import app.config3.PreferenceHelper;

/**
 * 引导提示 管理
 */
public class GuideManager {
    /**
     * Lazy holder, so the single instance is created when Holder is first initialized rather than
     * when GuideManager loads.
     */
    public static class Holder {
        public static GuideManager instance = new GuideManager();
    }

    public static GuideManager getInstance() {
        return Holder.instance;
    }

    //文字编辑
    public boolean shouldShowTextChangeGuide(Context context) {
        int count = PreferenceHelper.getInt("sp_key_template_text_change_guide", 0);
        // The result is true for counts 0, 1 and 2 and false from 3 on, so the guide passes this
        // check three times.
        return count < 3;
    }

    public void incrementTextChangeGuide(Context context) {
        int count = PreferenceHelper.getInt("sp_key_template_text_change_guide", 0);
        PreferenceHelper.putInt("sp_key_template_text_change_guide", count + 1);
    }

    //动画模板
    public boolean shouldShowTemplateFirstGuide(Context context) {
        return PreferenceHelper.getInt("sp_key_template_first_guide", 0) < 1;
    }

    public void markTemplateFirstGuideShown(Context context) {
        // This sets the counter to 1 instead of incrementing it, so repeated calls keep it at the
        // limit.
        PreferenceHelper.putInt("sp_key_template_first_guide", 1);
    }
    //卡点模板

    public boolean shouldShowBeatsTabGuide(Context context) {
        return PreferenceHelper.getInt("sp_key_template_beats_tab_guide", 0) < 3;
    }

    /**
     * With markDone the counter jumps straight to 3, the limit in shouldShowBeatsTabGuide, so the
     * guide stops at once. Without it, one more showing is counted, for example 1 becomes 2.
     */
    public void updateBeatsTabGuide(Context context, boolean markDone) {
        int count = PreferenceHelper.getInt("sp_key_template_beats_tab_guide", 0);
        if (markDone) {
            count = 3;
        } else {
            count++;
        }
        PreferenceHelper.putInt("sp_key_template_beats_tab_guide", count);
    }
    //视频分享

    public boolean shouldShowVideoShareGuide(Context context) {
        return PreferenceHelper.getInt("sp_key_video_share_guide", 0) < 1;
    }

    public void incrementVideoShareGuide(Context context) {
        int count = PreferenceHelper.getInt("sp_key_video_share_guide", 0);
        PreferenceHelper.putInt("sp_key_video_share_guide", count + 1);
    }
    //创造模板

    public boolean shouldShowCreatedTemplateTip(Context context) {
        // The tip and the guide read the same key with the same limit, so they always return the
        // same answer, and nothing in this class writes that key.
        return PreferenceHelper.getInt("sp_key_is_created_template", 0) < 1;
    }

    public boolean shouldShowCreatedTemplateGuide(Context context) {
        return PreferenceHelper.getInt("sp_key_is_created_template", 0) < 1;
    }
}
