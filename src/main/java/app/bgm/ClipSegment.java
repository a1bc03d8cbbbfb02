/*
 * Marks a span of a media file from start to end; getLength clamps reversed spans to 0, and
 * isValid needs an existing file and end above start.
 */
package app.bgm;

import app.crash.FileUtils2;

public class ClipSegment {
    public String filePath;
    public String label;
    public int start = 0;
    public int end;
    public int trackId;
    public  String description;

    public int getLength() {
        int len = end - start;
        if (len < 0)
            len = 0;
        return len;
    }

    public boolean isValid() {
        return FileUtils2.isFileExists(filePath) && end > start;
    }
}
