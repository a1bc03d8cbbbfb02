/*
 * Holds one clip's playback settings as public fields with defaults. configure overwrites every
 * field in one call and keeps the given crop Rect reference itself.
 */
package app.engine2;

import android.graphics.Rect;

public class ClipParams {
    public Rect crop = new Rect(0, 0, 10000, 10000);
    public int duration = 0;
    public boolean loop;
    public boolean mute;
    public int offset = 0;
    public String source = "";
    public int speed = 0;

    public void configure(String source, int duration, int offset, Rect crop, int speed, boolean mute, boolean loop) {
        this.source = source;
        this.duration = duration;
        this.offset = offset;
        this.crop = crop;
        this.speed = speed;
        this.mute = mute;
        this.loop = loop;
    }
}
