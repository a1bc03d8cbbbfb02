/*
 * Mutable bean for one audio clip, with a title, a path, a duration and an enabled flag that
 * starts false, read and written through plain getters and setters.
 */
package audio;

import androidx.annotation.NonNull;

/**
 * 音频剪辑实体类
 */
public class AudioClipInfo {

    public boolean enabled = false;
    public String title;
    /**
     * The no-argument constructor leaves this null despite the annotation, so it holds a value
     * only after setPath is called.
     */
    @NonNull
    public String path;
    public long duration;

    public AudioClipInfo() {
    }

    public long getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setPath(@NonNull String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
