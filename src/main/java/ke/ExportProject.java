package ke;

/**
 * The project of an export data: its mode and its clips.
 */
public class ExportProject {
    public int mode;
    public ExportClip[] clips;
}
