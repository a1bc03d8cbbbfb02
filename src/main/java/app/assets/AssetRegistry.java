/*
 * Builds fixed lists of asset path strings grouped by kind, plus two string maps for demo and ini
 * files, once when the class is initialized. Every field is public static. The field initializers
 * create empty lists and maps, then the static block fills each category list and finally copies
 * them, in a set order, into ALL_PATHS. Most list entries are ASSET_PREFIX followed by a folder
 * under jallarix/ and a .xyt file name, while the map values are bare relative paths. Callers read
 * the fields directly; nothing is computed on demand.
 */
package app.assets;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * Reading a list or map field triggers the static block below. Reading a String or int constant
 * does not, because Java inlines compile-time constants, and that includes the ASSET_PREFIX
 * concatenations.
 */
public class AssetRegistry {
    /**
     * Is put in front of each generated list entry. DEFAULT_TRANSITION_PATH and
     * DEFAULT_IMAGE_EFFECT_PATH spell this prefix out as literals, so changing it here leaves
     * those two unchanged.
     */
    public static final String ASSET_PREFIX = "assets_android://";

    /**
     * Is filled last in the static block by copying the category lists. It then holds 136 entries:
     * backgrounds at indices 0 to 9, effect packs at 10 to 16, image effects at 17 to 47, the
     * bubble frame at 48 and transitions at 49 to 135.
     */
    public static ArrayList<String> ALL_PATHS = new ArrayList<>();
    /**
     * Holds 10 entries: DEFAULT_IMAGE_EFFECT_PATH first, then one per value of BACKGROUND_COUNT.
     */
    public static ArrayList<String> BACKGROUND_PATHS = new ArrayList<>();
    /**
     * Receives one entry in the static block.
     */
    public static ArrayList<String> BUBBLE_FRAME_PATHS = new ArrayList<>();
    /**
     * Receives 87 entries, with DEFAULT_TRANSITION_PATH at index 0.
     */
    public static ArrayList<String> TRANSITION_PATHS = new ArrayList<>();
    /**
     * Receives 31 entries, and the last two equal IMAGE_EFFECT_SPECIAL_PATH and
     * IMAGE_EFFECT_5000CA_PATH.
     */
    public static ArrayList<String> IMAGE_EFFECT_PATHS = new ArrayList<>();
    /**
     * This class adds nothing to MISC_PATHS, FILTER_PATHS, TEXT_PATHS or LAYOUT_PATHS, so they
     * stay empty unless other code fills them. Such entries never reach ALL_PATHS, which is copied
     * once.
     */
    public static ArrayList<String> MISC_PATHS = new ArrayList<>();
    public static ArrayList<String> FILTER_PATHS = new ArrayList<>();
    public static ArrayList<String> TEXT_PATHS = new ArrayList<>();
    public static ArrayList<String> LAYOUT_PATHS = new ArrayList<>();
    /**
     * Receives seven entries, all under jallarix/imageeffect/.
     */
    public static ArrayList<String> EFFECT_PACK_PATHS = new ArrayList<>();

    /**
     * ContentValues serves here as a plain string map from a path under jallarix/ to the same path
     * without that folder. A repeated key replaces the earlier value. Iteration order need not
     * match the order of the put calls.
     */
    public static ContentValues INI_FILE_MAP = new ContentValues();
    /**
     * Uses the same scheme as INI_FILE_MAP, with keys under jallarix/demo/ and values under demo/.
     */
    public static ContentValues DEMO_FILE_MAP = new ContentValues();

    /**
     * These four ini paths are relative and carry no ASSET_PREFIX. They are the values of
     * INI_FILE_MAP.
     */
    public static final String HW_CODEC_CAP_PATH = "ini/hw_codec_cap.xml";
    public static final String CORRUPT_IMAGE_PATH = "ini/elnerex_default_corrupt_image.png";
    public static final String FUNNY_SOURCE_IMAGE_PATH = "ini/elnerex_default_funny_source_img.jpg";
    public static final String SLIDE_SOURCE_IMAGE_PATH = "ini/elnerex_default_slide_source_img.jpg";
    /**
     * These paths are the values of DEMO_FILE_MAP. The key for each is the same path with
     * "jallarix/" in front.
     */
    public static final String DEMO_PROJECT_PATH = "demo/Project_demo.prj";
    /**
     * Like the other demo paths, it appears only as a value in DEMO_FILE_MAP and in no list.
     */
    public static final String DEMO_THUMBNAIL_PATH = "demo/project_demo_thumbnail.jpg";

    public static final String DEMO_VIDEO_0_PATH = "demo/project_demo_video_0.mp4";
    public static final String DEMO_VIDEO_1_PATH = "demo/project_demo_video_1.mp4";
    public static final String DEMO_VIDEO_2_PATH = "demo/project_demo_video_2.mp4";
    public static final String DEMO_PIC_0_PATH = "demo/project_demo_pic_0.jpg";
    /**
     * The music file sits in the same demo/ folder as the project files, so its key is
     * "jallarix/demo/Feeling.mp3".
     */
    public static final String DEMO_MUSIC_PATH = "demo/Feeling.mp3";
    /**
     * Equals ASSET_PREFIX + "jallarix/transition/0x0300000000000000.xyt" written out, and it is
     * the first entry added to TRANSITION_PATHS.
     */
    public static final String DEFAULT_TRANSITION_PATH = "assets_android://jallarix/transition/0x0300000000000000.xyt";
    /**
     * It goes into BACKGROUND_PATHS as that list's first entry and is not added to
     * IMAGE_EFFECT_PATHS.
     */
    public static final String DEFAULT_IMAGE_EFFECT_PATH = "assets_android://jallarix/imageeffect/0x0400000000000000.xyt";

    /**
     * Is the same string that is added as the second-to-last IMAGE_EFFECT_PATHS entry. That entry
     * is written out separately there, so a change here must be copied there.
     */
    public static final String IMAGE_EFFECT_SPECIAL_PATH = ASSET_PREFIX + "jallarix/imageeffect/0x0400600000280030.xyt";
    /**
     * Matches the last IMAGE_EFFECT_PATHS entry, which is likewise written out on its own.
     */
    public static final String IMAGE_EFFECT_5000CA_PATH = ASSET_PREFIX + "jallarix/imageeffect/0x04000000005000CA.xyt";

    /**
     * The loop runs from 1 to this value inclusive, so BACKGROUND_PATHS ends up with
     * BACKGROUND_COUNT + 1 entries.
     */
    public static final int BACKGROUND_COUNT = 9;

    static {
        // Each key is its value with "jallarix/" in front. For example,
        // "jallarix/demo/Feeling.mp3" maps to "demo/Feeling.mp3".
        DEMO_FILE_MAP.put("jallarix/demo/Project_demo.prj", DEMO_PROJECT_PATH);
        // ContentValues.put replaces any earlier value for the same key, so each key here must be
        // distinct for all seven files to stay in the map.
        DEMO_FILE_MAP.put("jallarix/demo/project_demo_thumbnail.jpg", DEMO_THUMBNAIL_PATH);
        DEMO_FILE_MAP.put("jallarix/demo/project_demo_video_0.mp4", DEMO_VIDEO_0_PATH);
        DEMO_FILE_MAP.put("jallarix/demo/project_demo_video_1.mp4", DEMO_VIDEO_1_PATH);
        DEMO_FILE_MAP.put("jallarix/demo/project_demo_video_2.mp4", DEMO_VIDEO_2_PATH);
        DEMO_FILE_MAP.put("jallarix/demo/project_demo_pic_0.jpg", DEMO_PIC_0_PATH);
        DEMO_FILE_MAP.put("jallarix/demo/Feeling.mp3", DEMO_MUSIC_PATH);

        // These follow the same rule as the demo map: "jallarix/ini/hw_codec_cap.xml" maps to
        // "ini/hw_codec_cap.xml".
        INI_FILE_MAP.put("jallarix/ini/hw_codec_cap.xml", HW_CODEC_CAP_PATH);
        // As in DEMO_FILE_MAP, the key is the value with "jallarix/" in front, and all four keys
        // are distinct.
        INI_FILE_MAP.put("jallarix/ini/elnerex_default_corrupt_image.png", CORRUPT_IMAGE_PATH);
        INI_FILE_MAP.put("jallarix/ini/elnerex_default_funny_source_img.jpg", FUNNY_SOURCE_IMAGE_PATH);
        INI_FILE_MAP.put("jallarix/ini/elnerex_default_slide_source_img.jpg", SLIDE_SOURCE_IMAGE_PATH);

        // This entry must be added before the loop so that it stays at index 0 and the numbered
        // backgrounds take indices 1 to 9.
        BACKGROUND_PATHS.add(DEFAULT_IMAGE_EFFECT_PATH);
        for (int i = 1; i <= BACKGROUND_COUNT; i++) {
            // Unlike most other entries, these paths put background/ straight after the prefix,
            // with no jallarix/ folder.
            BACKGROUND_PATHS.add(ASSET_PREFIX + "background/background_" + i + ".jpg");
        }

        /**
         * Effect pack list
         */
        EFFECT_PACK_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x040000001000001F.xyt");
        // Entries are kept in insertion order; the seven names end in 1F through 25 in sequence.
        EFFECT_PACK_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x0400000010000020.xyt");
        EFFECT_PACK_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x0400000010000021.xyt");
        EFFECT_PACK_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x0400000010000022.xyt");
        EFFECT_PACK_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x0400000010000023.xyt");
        EFFECT_PACK_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x0400000010000024.xyt");
        EFFECT_PACK_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x0400000010000025.xyt");

        // Order here is the order that index-based readers and ALL_PATHS see. The list is not
        // sorted by file name.
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4400000000180001.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B00000000000003.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B00000000000005.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B00000000000008.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B00000000000009.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B00000000080001.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B00000000080002.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x040060000028002F.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B0000000000000C.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B0000000000000D.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B0000000000000E.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B0000000000000F.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B00000000000010.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B00000000000014.xyt");
        // This one entry comes from the watermark folder rather than imageeffect, yet it sits in
        // the image effect list.
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/watermark/0x4B00600000000005.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B000000000F000B.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B000000000F0003.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B00000000010001.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B00000000040001.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B00000000040002.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B00000000040003.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x4B00000000040004.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x060000000000011A.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x060000000000011B.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x060000000000011C.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x060060000000011E.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x060060000000011F.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x0600600000000116.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x0600600000000117.xyt");
        // These last two entries repeat IMAGE_EFFECT_SPECIAL_PATH and IMAGE_EFFECT_5000CA_PATH as
        // separate literals, so both places must be kept in step.
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x0400600000280030.xyt");
        IMAGE_EFFECT_PATHS.add(ASSET_PREFIX + "jallarix/imageeffect/0x04000000005000CA.xyt");

        /**
         * Bubble Frames
         */
        BUBBLE_FRAME_PATHS.add(ASSET_PREFIX + "jallarix/bubbleframe/0x090000000000025D.xyt");

        /**
         * Transitions
         */
        TRANSITION_PATHS.add(DEFAULT_TRANSITION_PATH);
        // This group holds 27 entries after the default. It is in insertion order, not numeric
        // order: 012F and 0130 come first and 013C comes last.
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030000000000012F.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000130.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000126.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000125.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000128.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000127.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030000000000012A.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000129.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030000000000012B.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030000000000012C.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030000000000012D.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030000000000012E.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000122.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000123.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000124.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000131.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000132.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000134.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000133.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000136.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000135.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000138.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000139.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030000000000013A.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300000000000137.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030000000000013B.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030000000000013C.xyt");

        // This group repeats the previous 27 in the same order, with 4A in place of 03 at the
        // start of each file name. Editing one group without the other breaks that pairing.
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0000000000012F.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000130.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000126.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000125.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000128.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000127.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0000000000012A.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000129.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0000000000012B.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0000000000012C.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0000000000012D.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0000000000012E.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000122.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000123.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000124.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000131.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000132.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000134.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000133.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000136.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000135.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000138.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000139.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0000000000013A.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00000000000137.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0000000000013B.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0000000000013C.xyt");

        // The 0x030060 names come in two runs, ten ending 10 to 1D and six ending 2A to 2F.
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300600000000010.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300600000000011.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300600000000012.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300600000000013.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300600000000018.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x0300600000000019.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030060000000001A.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030060000000001B.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030060000000001C.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030060000000001D.xyt");

        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030060000000002A.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030060000000002B.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030060000000002C.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030060000000002D.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030060000000002E.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x030060000000002F.xyt");

        // These two runs mirror the 0x030060 runs entry for entry, with 4A in place of 03.
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00600000000010.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00600000000011.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00600000000012.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00600000000013.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00600000000018.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A00600000000019.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0060000000001A.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0060000000001B.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0060000000001C.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0060000000001D.xyt");

        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0060000000002A.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0060000000002B.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0060000000002C.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0060000000002D.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0060000000002E.xyt");
        TRANSITION_PATHS.add(ASSET_PREFIX + "jallarix/transition/0x4A0060000000002F.xyt");

        // addAll copies the elements present now and keeps duplicates, so this must run after
        // every category list is filled. Moving any add below this block would leave ALL_PATHS
        // missing entries.
        ALL_PATHS.addAll(BACKGROUND_PATHS);
        // LAYOUT_PATHS is still empty here, so this call and the MISC, FILTER and TEXT calls add
        // nothing. The order of these calls sets the index ranges in ALL_PATHS.
        ALL_PATHS.addAll(LAYOUT_PATHS);
        ALL_PATHS.addAll(EFFECT_PACK_PATHS);
        ALL_PATHS.addAll(MISC_PATHS);
        ALL_PATHS.addAll(FILTER_PATHS);
        ALL_PATHS.addAll(TEXT_PATHS);
        ALL_PATHS.addAll(IMAGE_EFFECT_PATHS);
        ALL_PATHS.addAll(BUBBLE_FRAME_PATHS);
        // Transitions come last, so ALL_PATHS grows from 49 to 136 entries at this step.
        ALL_PATHS.addAll(TRANSITION_PATHS);
    }
}
