package watermark;

/**
 * The watermark an export puts on the video, named by its template id (0 for none).
 */
public class WatermarkIdlWrapper {
    public final long templateId;

    public WatermarkIdlWrapper(long templateId) {
        this.templateId = templateId;
    }
}
