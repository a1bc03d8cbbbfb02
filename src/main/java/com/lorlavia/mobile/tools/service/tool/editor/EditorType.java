/*
 * Lists editor kinds, each with an int value and a statistics name, and maps ints back to types
 * and types to source strings.
 */
package com.lorlavia.mobile.tools.service.tool.editor;

public enum EditorType {
    UnKnow(-1, "unknow"),
    Normal(1, "gallery"), NormalCamera(3, "camera"),
    Lyric(2, "lyrics"),// 歌词视频

    WhatsApp(4, "whatsApp"),
    H5Temp(5, "h5"),
    PIP(6, "pip"),

    Template(7, "template"),
    TemplateMast(8, "templateMast"),
    /**
     * TemplateBeats shares the statistics name "template" with Template.
     */
    TemplateBeats(9, "template");

    int value;
    String statisticsName;

    EditorType(int value, String statisticsName) {
        this.value = value;
        this.statisticsName = statisticsName;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps 1 through 9 to the matching constant, so 3 gives NormalCamera; any other value,
     * including -1, gives UnKnow.
     */
    public static EditorType getEditorType(int value) {

        if (value == 1) {
            return Normal;
        } else if (value == 2) {
            return Lyric;
        } else if (value == 3) {
            return NormalCamera;
        } else if (value == 4) {
            return WhatsApp;
        } else if (value == 5) {
            return H5Temp;
        } else if (value == 6) {
            return PIP;
        } else if (value == 7) {
            return Template;
        } else if (value == 8) {
            return TemplateMast;
        } else if (value == 9) {
            return TemplateBeats;
        }
        return UnKnow;
    }

    /**
     * Only four types get a string here. Lyric and WhatsApp give lyric_video and whatsapp rather
     * than their statistics names. Null and all other types give none.
     */
    public static String getFromStr(EditorType editorType) {
        if (editorType != null) {
            switch (editorType) {
                case Normal:
                    return "gallery";
                case NormalCamera:
                    return "camera";
                case Lyric:
                    return "lyric_video";
                case WhatsApp:
                    return "whatsapp";
            }
        }
        return "none";
    }

    public String getStatisticsName() {
        return statisticsName;
    }
}
