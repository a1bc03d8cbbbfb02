/*
 * Maps a JSON parameter object onto nested public fields through Gson's @SerializedName keys, so
 * each Java field takes the value stored under its snake_case key. The root holds a type code, a
 * universal block with a list of per-media url entries, two theme references, an output video size
 * and a crop flag. Each url entry carries millisecond timing, an algorithm code, alignment
 * targets, titles, mask overlays with geometry, an anchor and a typed point. Boxed Integer and
 * Double fields stay null when their key is absent, while primitive int and boolean fields fall
 * back to 0 and false, so readers must null-check the boxed ones.
 */
package com.dordeno.mobile.engine.composite.model;

import com.google.gson.annotations.SerializedName;
import com.dordeno.mobile.engine.composite.keep.Keep;

import java.util.List;

/**
 * 描述：用于本地合成模板调用API内的云端参数模型
 */
@Keep
public class LocalCloudModel {

    /**
     * type : 2
     * universal : {"urls":[{"url":"https:xxx.png","start_ms":1230,"duration_ms":3450,"algo_type":7,"align":{"type":0,"target_width":720,"target_height":1280,"target_head_size":50},"titles":["春意盎然","引领春天"],"masks":[{"url":"http://sss.png","type":1,"geo":{"x":200,"y":200,"width":300,"height":600,"jawx":200,"jawy":500},"rate":1}],"anchor":{"x":200,"y":200,"target_head_size":0},"Point":{"type":0,"Point":{"x":0,"y":0}}}],"image_index":0,"version":0}
     * cover_image_theme : {"id":"0","url":"http"}
     * common_theme : {"id":"0","url":"http"}
     * video_args : {"align":{"width":720,"height":1280}}
     */
    @SerializedName("type")
    public Integer type;
    /**
     * Null when the JSON has no universal object, so code reaching into urls, image_index or
     * version has to check this first.
     */
    @SerializedName("universal")
    public Universal universal;
    /**
     * Both theme blocks share the same id and url shape, but each key maps to its own class.
     */
    @SerializedName("cover_image_theme")
    public CoverImageTheme coverImageTheme;
    @SerializedName("common_theme")
    public CommonTheme commonTheme;
    //视频参数配置
    @SerializedName("video_args")
    public VideoArgs videoArgs;
    /**
     * 禁止客户端裁剪
     */
    @SerializedName("disable_change_crop")
    public boolean disableChangeCrop;

    /**
     * The id is a String, matching the quoted "0" in the sample, so it is not read as a number.
     */
    @Keep
    public static class CommonTheme {

        /**
         * id : 0
         * url : http
         */
        @SerializedName("id")
        public String id;
        @SerializedName("url")
        public String url;
    }

    /**
     * Same id and url layout as CommonTheme, bound to the cover_image_theme key.
     */
    @Keep
    public static class CoverImageTheme {

        /**
         * id : 0
         * url : http
         */
        @SerializedName("id")
        public String id;
        @SerializedName("url")
        public String url;
    }

    /**
     * Groups the per-media url list with an image index, a version and a post type.
     */
    @Keep
    public static class Universal {
        /**
         * Not in the sample above; as a boxed Integer it stays null when the key is missing.
         */
        @SerializedName("video_post_type")
        public Integer videoPostType;

        /**
         * urls : [{"url":"https:xxx.png","start_ms":1230,"duration_ms":3450,"algo_type":7,"align":{"type":0,"target_width":720,"target_height":1280,"target_head_size":50},"titles":["春意盎然","引领春天"],"masks":[{"url":"http://sss.png","type":1,"geo":{"x":200,"y":200,"width":300,"height":600,"jawx":200,"jawy":500},"rate":1}],"anchor":{"x":200,"y":200,"target_head_size":0},"Point":{"type":0,"Point":{"x":0,"y":0}}}]
         * image_index : 0
         * version : 0
         */
        @SerializedName("urls")
        public List<Urls> urls;
        /**
         * A primitive int, so a missing image_index reads as 0, the same as the sample value, and
         * absence cannot be told apart from an explicit 0.
         */
        @SerializedName("image_index")
        public int imageIndex;
        /**
         * Boxed, so unlike imageIndex a missing version stays null.
         */
        @SerializedName("version")
        public Integer version;

        /**
         * One entry per media item; with the sample start_ms 1230 and duration_ms 3450, start plus
         * duration gives 4680 ms.
         */
        @Keep
        public static class Urls {
            /**
             * url : https:xxx.png
             * start_ms : 1230
             * duration_ms : 3450
             * algo_type : 7
             * align : {"type":0,"target_width":720,"target_height":1280,"target_head_size":50}
             * titles : ["春意盎然","引领春天"]
             * masks : [{"url":"http://sss.png","type":1,"geo":{"x":200,"y":200,"width":300,"height":600,"jawx":200,"jawy":500},"rate":1}]
             * anchor : {"x":200,"y":200,"target_head_size":0}
             * Point : {"type":0,"Point":{"x":0,"y":0}}
             */

            @SerializedName("url")
            public String url;
            @SerializedName("start_ms")
            public Integer startMs;
            @SerializedName("duration_ms")
            public Integer durationMs;
            /**
             * Kept as a raw Integer code such as the sample's 7; this class gives it no meaning.
             */
            @SerializedName("algo_type")
            public Integer algoType;
            /**
             * Uses the nested Urls.Align with target_* keys, not VideoArgs.Align, which reads
             * plain width and height.
             */
            @SerializedName("align")
            public Align align;
            @SerializedName("titles")
            public List<String> titles;
            /**
             * Null when the entry has no masks key; an empty JSON array gives an empty list
             * instead.
             */
            @SerializedName("masks")
            public List<Masks> masks;
            @SerializedName("anchor")
            public Anchor anchor;
            /**
             * The JSON key is the capitalised "Point", and Gson matches names case-sensitively, so
             * a lowercase "point" key would leave this null.
             */
            @SerializedName("Point")
            public Point point;
            /**
             * This and detect_type are not in the sample block; both are boxed and stay null when
             * absent.
             */
            @SerializedName("type")
            public Integer type;
            @SerializedName("detect_type")
            public Integer detectType;

            /**
             * Primitive boolean, so it reads false whenever is_input is missing.
             */
            @SerializedName("is_input")
            public boolean isInput;

            /**
             * 是否开启底层人脸检测算法包，默认： false，关闭
             */
            @SerializedName("enable_face_detect")
            public boolean enableFaceDetect;

            /**
             * Target size for the entry; the sample asks for 720 by 1280 with a head size of 50.
             */
            @Keep
            public static class Align {
                /**
                 * type : 0
                 * target_width : 720
                 * target_height : 1280
                 * target_head_size : 50
                 */

                @SerializedName("type")
                public Integer type;
                @SerializedName("target_width")
                public Integer targetWidth;
                @SerializedName("target_height")
                public Integer targetHeight;
                @SerializedName("target_head_size")
                public Integer targetHeadSize;
            }

            /**
             * Shares the target_head_size key name with Align but is a separate value; the sample
             * sets it to 0.
             */
            @Keep
            public static class Anchor {
                /**
                 * x : 200
                 * y : 200
                 * target_head_size : 0
                 */

                @SerializedName("x")
                public Integer x;
                @SerializedName("y")
                public Integer y;
                @SerializedName("target_head_size")
                public Integer targetHeadSize;
            }

            /**
             * rate is a Double, so the integer 1 in the sample JSON arrives as 1.0, as the two
             * sample comments show.
             */
            @Keep
            public static class Masks {
                /**
                 * url : http://sss.png
                 * type : 1
                 * geo : {"x":200,"y":200,"width":300,"height":600,"jawx":200,"jawy":500}
                 * rate : 1.0
                 */

                @SerializedName("url")
                public String url;
                @SerializedName("type")
                public Integer type;
                @SerializedName("geo")
                public Geo geo;
                @SerializedName("rate")
                public Double rate;

                /**
                 * With the sample values, x + width = 200 + 300 = 500 and y + height = 200 + 600 =
                 * 800, while jawx 200 and jawy 500 are stored as separate coordinates.
                 */
                @Keep
                public static class Geo {
                    /**
                     * x : 200
                     * y : 200
                     * width : 300
                     * height : 600
                     * jawx : 200
                     * jawy : 500
                     */

                    @SerializedName("x")
                    public Integer x;
                    @SerializedName("y")
                    public Integer y;
                    @SerializedName("width")
                    public Integer width;
                    @SerializedName("height")
                    public Integer height;
                    @SerializedName("jawx")
                    public Integer jawx;
                    @SerializedName("jawy")
                    public Integer jawy;
                }
            }

            /**
             * An outer type code wrapping a SubPoint that also sits under a "Point" key, so the
             * JSON nests Point inside Point.
             */
            @Keep
            public static class Point {
                /**
                 * type : 0
                 * Point : {"x":0,"y":0}
                 */
                @SerializedName("type")
                public Integer type;
                /**
                 * Null when the inner "Point" object is missing, even if type is present.
                 */
                @SerializedName("Point")
                public SubPoint point;

                @Keep
                public static class SubPoint {
                    /**
                     * x : 0
                     * y : 0
                     */
                    @SerializedName("x")
                    public Integer x;
                    @SerializedName("y")
                    public Integer y;
                }
            }
        }
    }

    /**
     * Holds only the output align size; null when video_args is absent.
     */
    @Keep
    public static class VideoArgs {

        /**
         * align : {"width":720,"height":1280}
         */

        @SerializedName("align")
        public Align align;

        /**
         * Unlike Urls.Align these are primitive ints, so a missing width or height reads as 0
         * instead of null.
         */
        @Keep
        public static class Align {
            /**
             * width : 720
             * height : 1280
             */

            @SerializedName("width")
            public int width;
            @SerializedName("height")
            public int height;
        }
    }
}
