/*
 * Holds one lyric line's text with start and end times in milliseconds; LrcParser sets endTime,
 * and compareTo orders lines by start time, earliest first.
 */
package app.lyric;

public class LrcLine implements Comparable<LrcLine>{

    public String text;    //歌词内容
    public long startTime;  //歌词开始时间（毫秒）
    public long endTime;  //歌词结束时间（毫秒）

    public LrcLine(String text, long startTime, long endTime) {
        super();
        this.text = text;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * 比较时间，这样可以按时间顺序保存歌词
     */
    @Override
    public int compareTo(LrcLine another) {
        return (int) (this.startTime - another.startTime);
    }
}
