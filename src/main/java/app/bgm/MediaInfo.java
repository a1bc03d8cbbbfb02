package app.bgm;

/**
 * Plain data holder. path, date and title default to null, and both position fields default to 0.
 */
public class MediaInfo {
    public String path = null;    // 파일경로
    public String name;           // 파일명
    public int width;             // 비디오의 가로사이즈
    public int height;            // 비디오의 세로사이즈
    public int durationMs;        // 비디오길이
    public float frameRate;       // 프레임률
    public String codecName;      // 코덱이름
    public String containerFormat;    // 포멧
    public double positionX = 0;     //비디오의 중심위치-X방향
    public double positionY = 0;     //비디오의 중심위치-Y방향
    public String date = null;
    public String title = null; // Title of the media
}
