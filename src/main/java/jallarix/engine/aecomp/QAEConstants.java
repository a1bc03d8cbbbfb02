/*
 * Declares integer and string constants, plus one enum, that other code shares: item property ids,
 * item type codes, repeat, group and effect apply mode codes, 3D keyframe key names, a project
 * version number and blend modes. There are no methods and no mutable state, so every member is a
 * fixed value that is only read. The int fields are compile-time constants built from literals and
 * the private base, so javac copies their values into each class that uses them, and a changed
 * value reaches such a class only when it is recompiled.
 */
package jallarix.engine.aecomp;

/**
 * No constructor is declared, so the implicit public one exists, but every member is static and is
 * reached through the class name.
 */
public class QAEConstants {
    // Item property ids are offsets from this base
    private static final int PROP_AEBASE_ITEM_BASE = 0xA000;
    
    /**
     * Offsets here skip numbers such as 8, 12, 18 and 20. Checked one by one, no two ids in this
     * class share an offset, so a new id must take an offset not listed anywhere below, or it
     * cannot be told apart from an existing property.
     */
    public static final int PROP_AEBASE_ITEM_TYPE = PROP_AEBASE_ITEM_BASE + 1;
    public static final int PROP_AEBASE_ITEM_SRC_RANGE = PROP_AEBASE_ITEM_BASE + 2;
    public static final int PROP_AEBASE_ITEM_DST_POS = PROP_AEBASE_ITEM_BASE + 3;
    public static final int PROP_AEBASE_ITEM_GROUP = PROP_AEBASE_ITEM_BASE + 4;
    public static final int PROP_AEBASE_ITEM_LAYER = PROP_AEBASE_ITEM_BASE + 5;
    public static final int PROP_AEBASE_ITEM_SOURCE = PROP_AEBASE_ITEM_BASE + 6;
    public static final int PROP_AEBASE_ITEM_VIDEO_DISABLE = PROP_AEBASE_ITEM_BASE + 7;
    public static final int PROP_AEBASE_ITEM_AUDIO_GAIN = PROP_AEBASE_ITEM_BASE + 9;
    public static final int PROP_AEBASE_ITEM_3D_TRANSFORM = PROP_AEBASE_ITEM_BASE + 10;
    public static final int PROP_AEBASE_ITEM_SOURCE_INFO = PROP_AEBASE_ITEM_BASE + 11;
    public static final int PROP_AEBASE_ITEM_INTERNAL_ROTATION = PROP_AEBASE_ITEM_BASE + 14;
    public static final int PROP_AEBASE_ITEM_EXTERNAL_ROTATION = PROP_AEBASE_ITEM_BASE + 15;
    public static final int PROP_AEBASE_ITEM_CROP_RECT = PROP_AEBASE_ITEM_BASE + 16;
    public static final int PROP_AEBASE_ITEM_REVERSE_MODE = PROP_AEBASE_ITEM_BASE + 17;
    public static final int PROP_AEBASE_ITEM_TIME_SCALE = PROP_AEBASE_ITEM_BASE + 19;
    public static final int PROP_AEBASE_ITEM_VIDEO_REVERSE = PROP_AEBASE_ITEM_BASE + 21;
    public static final int PROP_AEBASE_ITEM_AUDIO_REVERSE = PROP_AEBASE_ITEM_BASE + 22;
    public static final int PROP_AEBASE_ITEM_AUDIO_PITCH = PROP_AEBASE_ITEM_BASE + 23;
    public static final int PROP_AEBASE_ITEM_AUDIO_FADEIN = PROP_AEBASE_ITEM_BASE + 25;
    public static final int PROP_AEBASE_ITEM_AUDIO_FADEOUT = PROP_AEBASE_ITEM_BASE + 26;
    public static final int PROP_AEBASE_ITEM_AUDIO_DISABLE = PROP_AEBASE_ITEM_BASE + 27;
    public static final int PROP_AEBASE_ITEM_AUDIO_NSX = PROP_AEBASE_ITEM_BASE + 28;
    public static final int PROP_AEBASE_ITEM_AUDIO_SCALE_USE_PITCH = PROP_AEBASE_ITEM_BASE + 29;
    
    /**
     * Offset 24 falls between the 23 and 25 declared above, so declaration order does not follow
     * value order; search the whole class before reusing an offset.
     */
    public static final int PROP_AEBASE_ITEM_FLIP_STATE = PROP_AEBASE_ITEM_BASE + 24;
    public static final int PROP_AEBASE_ITEM_UUID = PROP_AEBASE_ITEM_BASE + 32;
    public static final int PROP_AEBASE_ITEM_RESAMPLE_MODE = PROP_AEBASE_ITEM_BASE + 34;
    
    public static final int PROP_AEBASE_ITEM_DST_SIZE_SETTED = PROP_AEBASE_ITEM_BASE + 35;
    public static final int PROP_AEBASE_ITEM_MEDIA_SOURCE_INFO_AFTER_CROP_ROTATE = PROP_AEBASE_ITEM_BASE + 37;
    public static final int PROP_AEBASE_ITEM_FRAMEMODE = PROP_AEBASE_ITEM_BASE + 38;
    public static final int PROP_AEBASE_ITEM_BLEND_MODE = PROP_AEBASE_ITEM_BASE + 41;
    public static final int PROP_AEBASE_ITEM_BG_COLOR = PROP_AEBASE_ITEM_BASE + 42;
    public static final int PROP_AEBASE_ITEM_TRANSITION_INFO = PROP_AEBASE_ITEM_BASE + 45;
    /**
     * Offset 44 is one below the 45 declared just above it.
     */
    public static final int PROP_AEBASE_ITEM_ALPHA = PROP_AEBASE_ITEM_BASE + 44;
    
    public static final int PROP_AEBASE_ITEM_CURVE_SPEED_POINTS = PROP_AEBASE_ITEM_BASE + 48;
    public static final int PROP_AEBASE_ITEM_SCALE_RANGE = PROP_AEBASE_ITEM_BASE + 51;
    public static final int PROP_AEBASE_ITEM_EFFECT_TYPE = PROP_AEBASE_ITEM_BASE + 53;
    public static final int PROP_AEBASE_ITEM_EFFECT_MODE = PROP_AEBASE_ITEM_BASE + 54;
    /**
     * LOCKED uses offset 59 but is declared before SINGLE_HW_INSTANCE at 57.
     */
    public static final int PROP_AEBASE_ITEM_LOCKED = PROP_AEBASE_ITEM_BASE + 59;
    public static final int PROP_AEBASE_ITEM_SINGLE_HW_INSTANCE = PROP_AEBASE_ITEM_BASE + 57;
    public static final int PROP_AEBASE_ITEM_AV_TYPE = PROP_AEBASE_ITEM_BASE + 62;
    /**
     * Offsets jump here from 62 to 109; several ids between 66 and 108 are declared further down.
     */
    public static final int PROP_AEBASE_ITEM_MULTI_SOURCE = PROP_AEBASE_ITEM_BASE + 109;
    public static final int PROP_AEBASE_ITEM_FRAME_STATIC = PROP_AEBASE_ITEM_BASE + 110;
    public static final int PROP_AEBASE_ITEM_SEG_MASK = PROP_AEBASE_ITEM_BASE + 111;
    public static final int PROP_AEBASE_ITEM_TITLE_DEFAULT_INFO = PROP_AEBASE_ITEM_BASE + 112;
    public static final int PROP_AEBASE_ITEM_DISABLE_PRIMAL_ITEM = PROP_AEBASE_ITEM_BASE + 113;
    public static final int PROP_AEBASE_ITEM_DST_RANGE = PROP_AEBASE_ITEM_BASE + 114;
    public static final int PROP_AEBASE_ITEM_RESERVED_UUID = PROP_AEBASE_ITEM_BASE + 115;
    public static final int PROP_AEBASE_ITEM_TEXT_ATTACHMENT_SCALE = PROP_AEBASE_ITEM_BASE + 116;
    public static final int PROP_AEBASE_ITEM_TEXT_ATTACHMENT_FILE_INFO = PROP_AEBASE_ITEM_BASE + 117;
    public static final int PROP_AEBASE_ITEM_AUDIO_FRAME_TITLE = PROP_AEBASE_ITEM_BASE + 118;

    /**
     * 124 is 0x7C, so this id is 0xA07C.
     */
    public static final int PROP_AEBASE_ITEM_DISPLAY_3D_TRANSFROM = PROP_AEBASE_ITEM_BASE+124;

    public static final int PROP_AEBASE_ITEM_MEDIA_DISPLAY_CROP = PROP_AEBASE_ITEM_BASE + 129;
    public static final int PROP_AEBASE_ITEM_ENABLE_MEDIA_DISPLAY_CROP = PROP_AEBASE_ITEM_BASE + 130;
    /**
     * These ids appear in the order 129, 130, 127; no id in this class uses offset 128.
     */
    public static final int PROP_AEBASE_ITEM_RESET_SEG_MASK = PROP_AEBASE_ITEM_BASE + 127;

    public static final int PROP_AEBASE_ITEM_ENABLE_SMART_CROP = PROP_AEBASE_ITEM_BASE + 132;
    public static final int PROP_AEBASE_ITEM_SMART_CROP_BOX_JSON_URL = PROP_AEBASE_ITEM_BASE + 133;

    public static final int PROP_AEBASE_ITEM_MEDIA_TRANSFORM_INFO = PROP_AEBASE_ITEM_BASE + 131;
    public static final int PROP_AEBASE_ITEM_ENABLE_SINGLE_TRACK = PROP_AEBASE_ITEM_BASE + 134;
    public static final int PROP_AEBASE_ITEM_SINGLE_TRACK_JSON_URL = PROP_AEBASE_ITEM_BASE + 135;
    public static final int PROP_AEBASE_ITEM_SINGLE_TRACK_MEDIA_TIME = PROP_AEBASE_ITEM_BASE + 136;

    public static final int PROP_AEBASE_ITEM_COLOR_MATCH_REF_BITMAP = PROP_AEBASE_ITEM_BASE + 137;
    public static final int PROP_AEBASE_ITEM_RESET_COLOR_MATCH_REF_BITMAP = PROP_AEBASE_ITEM_BASE + 138;
    public static final int PROP_AEBASE_ITEM_COLOR_CORRECT_JSON = PROP_AEBASE_ITEM_BASE + 139;


    /**
     * From here to the end of the block most offsets fall between 66 and 108, below the 109–139
     * ids declared above. The last four, 50, 33, 13 and 120, fill gaps in the earlier ranges.
     */
    public static final int PROP_AEBASE_ITEM_MEDIA_SOURCE_INFO = PROP_AEBASE_ITEM_BASE + 91;
    public static final int PROP_AEBASE_ITEM_AV_SRC = PROP_AEBASE_ITEM_BASE + 92;
    public static final int PROP_AEBASE_ITEM_AV_SRC_RANGE = PROP_AEBASE_ITEM_BASE + 93;
    public static final int PROP_AEBASE_ITEM_AV_SRC_REPEAT = PROP_AEBASE_ITEM_BASE + 94;
    /**
     * Offsets 70, 75, 74, 73, 69 and 71 are declared in that order, so neighbouring lines do not
     * hold neighbouring values.
     */
    public static final int PROP_AEBASE_ITEM_ADDEDBYTHEME = PROP_AEBASE_ITEM_BASE + 70;
    public static final int PROP_AEBASE_ITEM_AUTO_APPLY_THEME = PROP_AEBASE_ITEM_BASE + 75;
    public static final int PROP_AEBASE_ITEM_RESET_THEME_ELEM = PROP_AEBASE_ITEM_BASE + 74;
    public static final int PROP_AEBASE_ITEM_THEME_FILTER_MODE = PROP_AEBASE_ITEM_BASE + 73;
    public static final int PROP_AEBASE_ITEM_LANGUAGE_ID = PROP_AEBASE_ITEM_BASE + 69;
    public static final int PROP_AEBASE_ITEM_REPEAT_MODE = PROP_AEBASE_ITEM_BASE + 71;
    public static final int PROP_AEBASE_ITEM_USERDATA = PROP_AEBASE_ITEM_BASE + 76;
    public static final int PROP_AEBASE_ITEM_IE_CONFIGURE = PROP_AEBASE_ITEM_BASE + 80;
    public static final int PROP_AEBASE_ITEM_PROPDATA = PROP_AEBASE_ITEM_BASE + 79;
    public static final int PROP_AEBASE_ITEM_MEDIA_TRIM_RANGE = PROP_AEBASE_ITEM_BASE + 78;
    public static final int PROP_AEBASE_ITEM_MEDIA_SRC_RANGE = PROP_AEBASE_ITEM_BASE + 77;
    public static final int PROP_AEBASE_ITEM_REVERSE_MEDIA_TRIM_RANGE = PROP_AEBASE_ITEM_BASE + 82;
    public static final int PROP_AEBASE_ITEM_REVERSE_MEDIA_SRC_RANGE = PROP_AEBASE_ITEM_BASE + 81;
    public static final int PROP_AEBASE_ITEM_SOURCEFILE_MISSING = PROP_AEBASE_ITEM_BASE + 83;
    public static final int PROP_AEBASE_ITEM_UNIQUE_IDENTIFIER = PROP_AEBASE_ITEM_BASE + 84;
    public static final int PROP_AEBASE_ITEM_TEXT_ADV_STYLE = PROP_AEBASE_ITEM_BASE + 87;
    public static final int PROP_AEBASE_ITEM_TEXT_BOARD_CONFIG = PROP_AEBASE_ITEM_BASE + 88;
    public static final int PROP_AEBASE_ITEM_TRANSITION_RANGE = PROP_AEBASE_ITEM_BASE + 89;
    public static final int PROP_AEBASE_ITEM_THEME_ID = PROP_AEBASE_ITEM_BASE + 90;
    public static final int PROP_AEBASE_ITEM_LYRIC_PATH = PROP_AEBASE_ITEM_BASE + 96;
    public static final int PROP_AEBASE_ITEM_LYRIC_TEMPLATE_ID = PROP_AEBASE_ITEM_BASE + 97;
    public static final int PROP_AEBASE_ITEM_LYRIC_ENABLE = PROP_AEBASE_ITEM_BASE + 98;
    public static final int PROP_AEBASE_ITEM_ONSET_THRESH_HOLD = PROP_AEBASE_ITEM_BASE + 95;
    public static final int PROP_AEBASE_ITEM_TRIM_RANGE_SETTED = PROP_AEBASE_ITEM_BASE + 99;
    public static final int PROP_AEBASE_ITEM_SCENE_CONFIG_INFO = PROP_AEBASE_ITEM_BASE + 100;
    public static final int PROP_AEBASE_ITEM_SCENE_TIME_INFO = PROP_AEBASE_ITEM_BASE + 101;
    public static final int PROP_AEBASE_ITEM_SCENE_MODE = PROP_AEBASE_ITEM_BASE + 102;
    public static final int PROP_AEBASE_ITEM_IS_SHARED = PROP_AEBASE_ITEM_BASE + 103;
    public static final int PROP_AEBASE_ITEM_SCENE_LOOP_PLAY_MODE = PROP_AEBASE_ITEM_BASE + 104;
    public static final int PROP_AEBASE_ITEM_LYRIC_THEME_AVPARAM = PROP_AEBASE_ITEM_BASE + 105;
    public static final int PROP_AEBASE_ITEM_LYRIC_THEME_TRANSLATION = PROP_AEBASE_ITEM_BASE + 106;
    public static final int PROP_AEBASE_ITEM_TEXT_ATTACHMENT_ID = PROP_AEBASE_ITEM_BASE + 107;
    public static final int PROP_AEBASE_ITEM_TEXT_ATTACHMENT_DURATION = PROP_AEBASE_ITEM_BASE + 108;
    public static final int PROP_AEBASE_ITEM_KEYFRAME_COLORCURVE = PROP_AEBASE_ITEM_BASE + 85;
    public static final int PROP_AEBASE_ITEM_KEYFRAME_COLORCURVE_SET = PROP_AEBASE_ITEM_BASE + 86;
    
    public static final int PROP_AEBASE_ITEM_PANZOOM_DISABLED = PROP_AEBASE_ITEM_BASE + 68;
    public static final int PROP_AEBASE_ITEM_ALLOW_TIME_EXCEED_PRIMAL_ITEM = PROP_AEBASE_ITEM_BASE + 66;

    /**
     * TRIM_RANGE at 13 gives 0xA000 + 13 = 0xA00D, which lies between SOURCE_INFO (11) and
     * INTERNAL_ROTATION (14) near the top. DST_SIZE at 33 likewise sits between UUID (32) and
     * RESAMPLE_MODE (34).
     */
    public static final int PROP_AEBASE_ITEM_CONTRARY_SCALED_RANGE = PROP_AEBASE_ITEM_BASE + 50;
    public static final int PROP_AEBASE_ITEM_DST_SIZE = PROP_AEBASE_ITEM_BASE + 33;
    public static final int PROP_AEBASE_ITEM_TRIM_RANGE = PROP_AEBASE_ITEM_BASE + 13;
    public static final int PROP_AEBASE_ITEM_FACEMORPHING_DISABLE_CROP = PROP_AEBASE_ITEM_BASE + 120;


    /**
     * Type codes are small plain integers, not offsets from the item base, so they stay far below
     * the item property ids, which start at 0xA001. Codes 1 through 8 run without a gap; 9 and 10
     * are not declared here.
     */
    public static final int AE_ITEM_TYPE_COMP = 0x1;
    public static final int AE_ITEM_TYPE_AV_COMP = 0x2;
    public static final int AE_ITEM_TYPE_PRESET_COMP = 0x3;
    public static final int AE_ITEM_TYPE_ADJUST_COMP = 0x4;
    public static final int AE_ITEM_TYPE_AV_LAYER = 0x5;
    public static final int AE_ITEM_TYPE_XYT_PRESET_LAYER = 0x6;
    public static final int AE_ITEM_TYPE_XYT_ADJUST_LAYER = 0x7;
    public static final int AE_ITEM_TYPE_SCENE_COMP = 0x8;
    /**
     * Written in decimal, unlike the hex codes above; 11 equals 0xB.
     */
    public static final int AE_ITEM_TYPE_XYTV2_COMP = 11;
    /**
     * Each key string equals its field name without the leading AE_, e.g.
     * AE_KEY_FRMAE_3D_TYPE_ALPHA holds "KEY_FRMAE_3D_TYPE_ALPHA". Strings built at run time must
     * be compared with equals(), because == only matches the same instance.
     */
    public static final String AE_KEY_FRMAE_3D_TYPE_SCALE_X = "KEY_FRMAE_3D_TYPE_SCALE_X";
    public static final String AE_KEY_FRMAE_3D_TYPE_SCALE_Y = "KEY_FRMAE_3D_TYPE_SCALE_Y";
    public static final String AE_KEY_FRMAE_3D_TYPE_SCALE_Z = "KEY_FRMAE_3D_TYPE_SCALE_Z";
    public static final String AE_KEY_FRMAE_3D_TYPE_SHIFT_X = "KEY_FRMAE_3D_TYPE_SHIFT_X";
    public static final String AE_KEY_FRMAE_3D_TYPE_SHIFT_Y = "KEY_FRMAE_3D_TYPE_SHIFT_Y";
    public static final String AE_KEY_FRMAE_3D_TYPE_SHIFT_Z = "KEY_FRMAE_3D_TYPE_SHIFT_Z";
    public static final String AE_KEY_FRMAE_3D_TYPE_ANCHOR_X = "KEY_FRMAE_3D_TYPE_ANCHOR_X";
    public static final String AE_KEY_FRMAE_3D_TYPE_ANCHOR_Y = "KEY_FRMAE_3D_TYPE_ANCHOR_Y";
    public static final String AE_KEY_FRMAE_3D_TYPE_ANCHOR_Z = "KEY_FRMAE_3D_TYPE_ANCHOR_Z";
    public static final String AE_KEY_FRMAE_3D_TYPE_ANGLE_Z = "KEY_FRMAE_3D_TYPE_ANGLE_Z";
    public static final String AE_KEY_FRMAE_3D_TYPE_ANGLE_X = "KEY_FRMAE_3D_TYPE_ANGLE_X";
    public static final String AE_KEY_FRMAE_3D_TYPE_ANGLE_Y = "KEY_FRMAE_3D_TYPE_ANGLE_Y";
    public static final String AE_KEY_FRMAE_3D_TYPE_ALPHA = "KEY_FRMAE_3D_TYPE_ALPHA";
    /**
     * The four repeat codes run from 0 to 3. NORMAL is 0, which is also the value of an int field
     * that was never assigned.
     */
    public static final int AE_REPEAT_MODE_NORMAL = 0x0;
    public static final int AE_REPEAT_MODE_LOOP = 0x1;
    public static final int AE_REPEAT_MODE_LAST = 0x2;
    public static final int AE_REPEAT_MODE_BLACK = 0x3;
    
    /**
     * These group ids are negative and not consecutive: -22, -24 and -27.
     */
    public static final int AE_DEFAULT_PRIMAL_COMP_GROUP_ID = -22;
    public static final int AE_DEFAULT_COVER_COMP_GROUP_ID = -24;
    public static final int AE_DEFAULT_BACKCOVER_COMP_GROUP_ID = -27;
    /**
     * Apply modes take the values 0, 1, 2 and 4. A range check from 0 to 4 would also admit 3,
     * which has no name in this class.
     */
    public static final int EFFECT_APPLY_MODE_STORYBOARD = 0x0;
    public static final int EFFECT_APPLY_MODE_EFFECT = 0x1;
    public static final int EFFECT_APPLY_MODE_MOTION_TITLE = 0x2;
    public static final int EFFECT_APPLY_MODE_AE_LAYER = 0x4;
    /**
     * 0x40000 is 262144 in decimal.
     */
    public static final int AE_PROJECT_VERSION = 0x40000;
    
    /**
     * No constant has an explicit value, so each ordinal() is its position in declaration order.
     * AECompBlendModeNone is 0, AECompBlendModeNormal is 6 and AECompBlendModeLuminescentPremul is
     * 38, for 39 constants in all. If any code stores or passes a mode by ordinal, inserting,
     * removing or reordering a constant changes the number of every constant after it.
     */
    public enum QAECompBlendMode {
        /**
         * name() returns, and valueOf(String) accepts, the identifier exactly as declared, e.g.
         * "AECompBlendModeNone". Renaming a constant changes the text that any stored name must
         * match, and valueOf throws IllegalArgumentException for text that matches no constant.
         */
        AECompBlendModeNone,
        AECompBlendModeAdd,
        AECompBlendModeHue,
        AECompBlendModeColor,
        AECompBlendModeDivide,

        AECompBlendModeScreen,
        AECompBlendModeNormal,

        AECompBlendModeDarken,
        AECompBlendModeLighten,

        AECompBlendModeOverlay,
        AECompBlendModeHardMix,
        AECompBlendModePinLight,
        AECompBlendModeAlphaAdd,

        /**
         * Identifiers such as AECompBlendModeSubstrct must be referenced character for character,
         * since valueOf and name() use the declared text.
         */
        AECompBlendModeSubstrct,
        AECompBlendModeMultiply,
        AECompBlendModeDissolve,
        AECompBlendModeExclusion,
        AECompBlendModeHardLight,
        AECompBlendModeSoftLight,
        AECompBlendModeColorBurn,
        AECompBlendModeColorDodge,
        AECompBlendModeVividLight,
        AECompBlendModeDifference,
        AECompBlendModeSaturation,
        AECompBlendModeLuminosity,
        AECompBlendModeLinearBurn,
        AECompBlendModeLinearDodge,
        AECompBlendModeLinearLight,
        AECompBlendModeStencilLuma,
        AECompBlendModeDarkerColor,
        AECompBlendModeLighterColor,
        AECompBlendModeStencilAlpha,
        AECompBlendModeSilhouetteLuma,
        AECompBlendModeSilhouetteAlpha,
        AECompBlendModeDancingDissolve,
        AECompBlendModeClassicColorBurn,
        AECompBlendModeClassicColorDodge,
        AECompBlendModeClassicDifference,
        /**
         * The last constant ends with no comma or semicolon. A semicolon must be added after it
         * before the enum can gain fields, constructors or methods.
         */
        AECompBlendModeLuminescentPremul

    }
}
