/*
 * Mutable record of one clip: id, file paths, trim times, effect references, size, rotation,
 * volume, speed and text metadata. A copy constructor duplicates part of it. Unset text fields are
 * null, except nickname, filmName, extra1 and extra2, which start empty.
 */
package editor;

public class ClipInfo {

    /**
     * Starts at -1 rather than 0.
     */
    public long id = -1;
    public String title = null;
    public String path = null;
    public String thumbPath = null;
    public String sourcePath = null;
    public int startTime = 0;
    public int endTime = 0;
    public String effectName = null;
    public String effectPath = null;
    public String effectId = null;
    public int width = 0;
    public int height = 0;
    public int rotation = 0;
    public int volume = 0;
    public int speed = 0;

    public String author = null;
    public String location = null;
    public String weather = null;
    public String nickname = "";
    public String filmName = "";
    public String extra1 = "";
    public String extra2 = "";

    public int flags = 0;
    public String lrcPath = null;
    public String lrcTemplate = null;

    public boolean isCustom;

    public int trackIndex = 0;
    public int groupIndex = 0;

    public boolean enabled = false;

    public ClipInfo() {}

    /**
     * Copies fields only through filmName. In the copy, extra1, extra2, flags, lrcPath,
     * lrcTemplate, isCustom, trackIndex, groupIndex and enabled keep their defaults. String
     * references are shared, which is fine because Strings are immutable. A null source throws
     * NullPointerException.
     */
    public ClipInfo(ClipInfo source) {
        this.id = source.id;
        this.title = source.title;
        this.path = source.path;
        this.sourcePath = source.sourcePath;
        this.startTime = source.startTime;
        this.endTime = source.endTime;
        this.thumbPath = source.thumbPath;
        this.effectName = source.effectName;
        this.effectPath = source.effectPath;
        this.effectId = source.effectId;
        this.width = source.width;
        this.height = source.height;
        this.rotation = source.rotation;
        this.volume = source.volume;
        this.speed = source.speed;
        this.author = source.author;
        this.location = source.location;
        this.weather = source.weather;
        this.nickname = source.nickname;
        this.filmName = source.filmName;
    }
}
