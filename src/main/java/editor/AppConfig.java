/*
 * App-wide constants: event and operation names, file extensions, metadata keys, role names, size
 * and time limits, and resolution sizes. A few mutable static settings (display scale, default
 * locale, sound, HD and animation flags) can be read and reassigned by any caller. scaleToPixels
 * is the only method; it converts a dp value to pixels using the current displayScale.
 */
package editor;

import java.util.Locale;

public class AppConfig {

    public static final int LOCALE_ID_ENGLISH = 0x0409;
    public static final int MAX_TRACKS = 4;
    public static final String EVENT_BGK_TASK_DONE = "app_bgk_task_done";
    public static final String EVENT_STORYBOARD_LOAD = "storyboard_load";
    public static final String EVENT_PRJ_LOAD = "prj_load";
    public static final String EVENT_CLIPMODEL_LOAD = "clipmodel_load";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_GIF = "gif";
    public static final int MAX_FILE_SIZE_KB = 35000;
    public static final int DEFAULT_DURATION_MS = 3000;
    public static final int MODE_NONE = 0x0000;
    public static final int MODE_SINGLE = 0x0001;
    public static final String PACKAGE_EXT = ".pkg";
    public static final String PROJECT_EXT = ".prj";
    public static final String TEMP_PROJECT_EXT = ".tmpprj";
    public static final String DATA_EXT = ".dat";
    public static final String DATA1_EXT = ".dat1";
    public static final String DATA2_EXT = ".dat2";
    public static final String XYT_EXT = ".xyt";
    public static final String MP4_EXT = ".mp4";
    public static final String JPG_EXT = ".jpg";
    public static final int UNIT_SECOND_MS = 1000;
    public static final int PROGRESS_TOTAL = 2200;
    public static final int THUMB_SCALE = 4;
    public static final int FRAME_SIZE_SMALL = 600;
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_FILMNAME = "filmname";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_WEATHER = "weather";
    public static final String KEY_POI = "POI";
    public static final String KEY_CITY = "City";
    public static final String KEY_EN_CITY = "EnCity";
    public static final String KEY_PROVINCE = "Province";
    public static final String KEY_COUNTRY = "Country";
    public static final String KEY_SELFDEF = "selfdef";
    public static final String KEY_PS = "PS";
    /**
     * This is a boxed Integer, not an int, so it is not a compile-time constant and is unboxed
     * wherever it is used in int arithmetic.
     */
    public static final Integer DEFAULT_TIMEOUT_MS = 2000;
    public static final String OP_CLIP_STREAM_CREATE_EVENT = "OP_Clip_Stream_Create";
    public static final String OP_EFFECT_APPLY_EVENT = "OP_Effect_apply";
    public static final String OP_PLAYER_KEYFRAME_SEEK_EVENT = "OP_Player_Keyframe_Seek";
    public static final String OP_UPDATE_CACHELIST_EVENT = "OP_Update_CacheList";
    public static final String ROLE_DIRECTOR = "director";
    public static final String ROLE_FILMMAKER = "filmmaker";
    public static final String ROLE_EDITOR = "editor";
    public static final String ROLE_SCREENWRITER = "screenwriter";
    public static final String ROLE_PHOTOGRAPHER = "photographer";
    public static final String ROLE_ACTOR = "actor";
    public static final String EVENT_ADD_BGM = "add_bgm";
    public static final String EVENT_VE_ENTER = "ve_enter";
    public static final String EVENT_APP_ENTER = "app_enter";

    /**
     * Because this is a compile-time false, javac leaves out code guarded by if (TRACE_ENABLED).
     */
    public static final boolean TRACE_ENABLED = false;

    /**
     * Defaults to 1.0, so scaleToPixels only rounds its input until real screen density is
     * assigned here.
     */
    public static float displayScale = 1.0f;
    /**
     * A mutable default that any caller may reassign. It starts as Chinese, not English.
     */
    public static Locale defaultLocale = Locale.CHINESE;

    public static final String DUMMY_MUSIC_PATH = "/ini/dummy.mp3";
    public static final int DEFAULT_FONT_SIZE = 35;
    public static final float EPSILON = 0.0001f;
    /**
     * 20971520 bytes is 20 × 1024 × 1024, i.e. 20 MiB.
     */
    public static final long MAX_CACHE_BYTES = 20971520;
    public static final long MAX_PROJECT_BYTES = 131080;
    public static final int WIDTH_1280 = 1280;
    public static final int WIDTH_720 = 720;
    public static final int WIDTH_1920 = 1920;
    public static final int HEIGHT_1088 = 1088;
    public static final int WIDTH_2560 = 2560;
    public static final int WIDTH_1440 = 1440;
    public static final int DEFAULT_OFFSET = -3;
    public static final int TIMEZONE_OFFSET_HOURS = -12;
    /**
     * Same value as UNIT_SECOND_MS.
     */
    public static final int SECOND_MS = 1000;

    /**
     * Plain mutable statics shared by every reader, with no synchronization. Sound and animation
     * default to on.
     */
    public static boolean enableSound = true;
    /** Whether HD preview and encoding are on; the player reads the stored choice over it. */
    public static boolean hdSupported = false;
    public static boolean enableAnimation = true;

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static final int TYPE_FIVE = 5;
    public static final int TYPE_SEVEN = 7;
    public static final int TYPE_EIGHT = 8;
    public static final int TYPE_NINE = 9;
    /**
     * Equal to TYPE_NINE, so the two cannot both be case labels in one switch. There is no
     * constant for 6.
     */
    public static final int TYPE_NINE_ALT = 9;
    public static final int TYPE_TEN = 10;
    public static final int TYPE_ELEVEN = 11;
    public static final int TYPE_TWELVE = 12;
    public static final int TYPE_THIRTEEN = 13;
    public static final int FLAG_ONE = 1;

    /**
     * Adds 0.5 and truncates with the int cast, which rounds half up for non-negative results. For
     * example, 3dp at scale 1.5 gives 4.5 + 0.5 = 5.0, so 5. Negative results truncate toward
     * zero: -1dp at scale 1.0 gives -0.5, so 0.
     */
    public static int scaleToPixels(float unscaledDP) {
        return (int) (unscaledDP * displayScale + 0.5);
    }
}
