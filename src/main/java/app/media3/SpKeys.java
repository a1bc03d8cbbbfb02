/*
 * Holds four string key constants for hardware encoding support, P-level export configuration and
 * bitrate multiples, with no logic.
 */
package app.media3;

public class SpKeys {
    // 硬编码支持key
    public static final String keyIsSupportHw = "sp_key_is_support_hw";
    // 是否p级编码配置
    public static final String keyExportP = "sp_key_export_p";
    // 普通模板码率倍数
    public static final String keyBitrateMultiple = "sp_key_bitrate_multiple";
    // 主题模板码率倍数
    public static final String keyThemeBitrateMultiple = "sp_key_theme_bitrate_multiple";
}
