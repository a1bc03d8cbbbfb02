/*
 * Mutable record of a named audio segment, holding its start time and an active flag that starts
 * false.
 */
package audio;

public class AudioSegmentInfo {

    /**
     * 音频片段名称
     */
    public String name;

    /**
     * 音频开始时间
     */
    public long startTime;

    /**
     * 音频片段是否激活
     */
    public boolean active = false;


    /**
     * The title argument becomes the segment name, and active stays false until setActive is
     * called.
     */
    public AudioSegmentInfo(String title, long startTime) {
        this.name = title;
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getName() {
        return name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setName(String name) {
        this.name = name;
    }
}
