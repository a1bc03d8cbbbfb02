/*
 * Holds four beauty values (level, white, smooth and slim) and moves them to and from preferences
 * through PreferenceHelper. Each value uses one string as both the preference name passed to
 * getPreferences and the key inside it, so load and save must keep those strings identical.
 * loadFromPreferences fills the fields through the setters, with the DEFAULT constants as
 * fallbacks. saveToPreferences reads the values back through the getters and writes them under the
 * same strings.
 */
package app.beauty2;

import android.content.Context;

import app.config3.PreferenceHelper;

public class BeautySettings {
    /**
     * Passed to getInt as the fallback for level in loadFromPreferences; the other DEFAULT
     * constants do the same for white, smooth and slim.
     */
    public static final int DEFAULT_LEVEL = 3;
    public static final int DEFAULT_WHITE = 45; // 美白
    public static final int DEFAULT_SMOOTH = 60; // 磨皮
    public static final int DEFAULT_SLIM = 45;

    public int level;   //美颜等级
    public int white;   //美白
    public int smooth;  //磨皮
    public int slim;    //瘦脸

    public BeautySettings() {
    }

    /**
     * Fills all four fields directly, with no range check.
     */
    public BeautySettings(int level, int white, int smooth, int slim) {
        this.level = level;
        this.white = white;
        this.smooth = smooth;
        this.slim = slim;
    }

    // 不初始化任何值
    public BeautySettings(int ignored) {
    }

    /**
     * Copies all four values from ref; a null ref leaves this object unchanged.
     */
    public void copyFrom(BeautySettings ref) {
        if (ref != null) {
            level = ref.level;
            white = ref.white;
            smooth = ref.smooth;
            slim = ref.slim;
        }
    }

    public int getLevel() {
        return level;
    }

    // 瘦脸的值
    public int getSlim() {
        return slim;
    }

    // 磨皮的值
    public int getSmooth() {
        return smooth;
    }

    // 美白的值
    public int getWhite() {
        return white;
    }

    /**
     * Reads level, smooth, white and slim in that order, each through its setter, so any logic
     * added to a setter also applies to loaded values.
     */
    public void loadFromPreferences(Context context) {
        setLevel(PreferenceHelper.getPreferences("sp_camera_beauty_custom_level").getInt("sp_camera_beauty_custom_level", DEFAULT_LEVEL));
        setSmooth(PreferenceHelper.getPreferences("sp_camera_beauty_custom_smooth").getInt("sp_camera_beauty_custom_smooth", DEFAULT_SMOOTH));
        setWhite(PreferenceHelper.getPreferences("sp_camera_beauty_custom_white").getInt("sp_camera_beauty_custom_white", DEFAULT_WHITE));
        setSlim(PreferenceHelper.getPreferences("sp_camera_beauty_custom_slim").getInt("sp_camera_beauty_custom_slim", DEFAULT_SLIM));
    }

    /**
     * The locals below shadow the fields but hold the same values, since each is read through its
     * getter.
     */
    public void saveToPreferences(Context context) {
        // 保存美颜级别
        int level = getLevel();
        PreferenceHelper.getPreferences("sp_camera_beauty_custom_level").putInt("sp_camera_beauty_custom_level", level);

        // 保存磨皮值
        int smooth = getSmooth();
        PreferenceHelper.getPreferences("sp_camera_beauty_custom_smooth").putInt("sp_camera_beauty_custom_smooth", smooth);

        // 保存美白值
        int white = getWhite();
        PreferenceHelper.getPreferences("sp_camera_beauty_custom_white").putInt("sp_camera_beauty_custom_white", white);

        // 保存瘦脸值
        int slim = getSlim();
        PreferenceHelper.getPreferences("sp_camera_beauty_custom_slim").putInt("sp_camera_beauty_custom_slim", slim);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSlim(int slim) {
        this.slim = slim;
    }

    public void setSmooth(int smooth) {
        this.smooth = smooth;
    }

    public void setWhite(int white) {
        this.white = white;
    }

    @Override
    public String toString() {
        // The text covers level, white and smooth; slim is not printed.
        return "Level: " + level + " White: " + white + " Smooth: " + smooth;
    }

    /**
     * Named numbers 0 through 5, plus INT_MAX_VALUE, which equals Integer.MAX_VALUE (2147483647).
     */
    public interface BeautyCodes {
        int INT_MAX_VALUE = Integer.MAX_VALUE;   //最大值

        int ZERO = 0;                       //0
        int ONE = 1;                        //1
        int TWO = 2;                        //2
        int THREE = 3;                        //3
        int FOUR = 4;                        //4
        int FIVE = 5;                        //5
    }

}
