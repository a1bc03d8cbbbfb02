package app;

public class WatermarkAssets {
    //开屏页水印
    public static final long watermarkId = 5404425105960861701L;
    /**
     * Assets come in pairs. Each 0x4C.. file has a 0x0100.. twin ending in the same eight
     * characters, e.g. 00080960. Each constant name mirrors its file name, so a renamed asset
     * needs a renamed constant.
     */
    public static final String watermark4C80000000080960 = "assets_android://jallarix/watermark/0x4C80000000080960.xyt";
    public static final String watermark0100000000080960 = "assets_android://jallarix/watermark/0x0100000000080960.xyt";

    public static final String watermark4C80000000080B08 = "assets_android://jallarix/watermark/0x4C80000000080B08.xyt";
    public static final String watermark0100000000080B08 = "assets_android://jallarix/watermark/0x0100000000080B08.xyt";

    public static final String watermark4C80000000080DEC = "assets_android://jallarix/watermark/0x4C80000000080DEC.xyt";
    public static final String watermark0100000000080DEC = "assets_android://jallarix/watermark/0x0100000000080DEC.xyt";

    public static final String watermark4C80000000080DEE = "assets_android://jallarix/watermark/0x4C80000000080DEE.xyt";
    public static final String watermark0100000000080DEE = "assets_android://jallarix/watermark/0x0100000000080DEE.xyt";

    /**
     * This pair ends in 0008175F, and its 0x4C.. file starts 4C89 rather than 4C80.
     */
    public static final String watermark4C8900000008175F = "assets_android://jallarix/watermark/0x4C8900000008175F.xyt";
    public static final String watermark010000000008175F = "assets_android://jallarix/watermark/0x010000000008175F.xyt";

    public static final String watermark4C8900000008175E = "assets_android://jallarix/watermark/0x4C8900000008175E.xyt";
    public static final String watermark010000000008175E = "assets_android://jallarix/watermark/0x010000000008175E.xyt";

    public static final String watermark4C90000000081760 = "assets_android://jallarix/watermark/0x4C90000000081760.xyt";
    public static final String watermark0100000000081760 = "assets_android://jallarix/watermark/0x0100000000081760.xyt";

    public static final String watermark4C8F000000081761 = "assets_android://jallarix/watermark/0x4C8F000000081761.xyt";
    public static final String watermark0100000000081761 = "assets_android://jallarix/watermark/0x0100000000081761.xyt";
}
