/*
 * Carries the settings for exporting an image. Size, compression format, quality, file name prefix
 * and suffix, and extra options are fixed at construction. The output and preview URIs are set
 * afterwards.
 */
package media.export;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 导出需要的配置
 */
public class ExportConfig {
    /** 输出图片的格式, {@link Bitmap.CompressFormat}*/
    private Bitmap.CompressFormat format;
    /** 输出的图片质量*/
    private int quality;
    /** 输出的URI */
    private Uri outputUri;
    /** 预览图片的URI */
    private Uri previewUri;
    /** 存储的图片名前缀*/
    private String prefix;
    /** 存储的图片名后缀*/
    private String suffix;
    /** 附加选项*/
    private IntTriple options;
    /** 宽度 */
    private int width;
    /** 高度 */
    private int height;

    /**
     * The output and preview URIs are not constructor arguments. They stay null until setOutputUri
     * and setPreviewUri are called, so code reading them must expect null before then.
     */
    public ExportConfig(int width, int height, Bitmap.CompressFormat format, int quality, String prefix, String suffix, IntTriple options) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.quality = quality;
        this.prefix = prefix;
        this.suffix = suffix;
        // options is kept by reference, and IntTriple is mutable, so changes made through the
        // caller's reference show here.
        this.options = options;
    }

    public Bitmap.CompressFormat getFormat() {
        return format;
    }

    public int getQuality() {
        return quality;
    }

    public Uri getOutputUri() {
        return outputUri;
    }

    public Uri getPreviewUri() {
        return previewUri;
    }

    public IntTriple getOptions() {
        return options;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 设置输出Uri
     */
    public void setOutputUri(Uri outputUri) {
        this.outputUri = outputUri;
    }

    /**
     * 设置预览图片 Uri
     */
    public void setPreviewUri(Uri previewUri) {
        this.previewUri = previewUri;
    }
}
