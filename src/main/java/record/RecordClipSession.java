package record;

import clip.ClipSession;

import com.lorlavia.mobile.tools.service.camera.bean.RecordClip;

/** The camera's clip session: each (re)start of recording opens a new segment. */
public class RecordClipSession extends ClipSession {

    /** Opens a segment of the file at path; it starts where the segments before it end. */
    public RecordClip begin(String path, int cameraId, float speed) {
        RecordClip clip = new RecordClip();
        clip.path = path;
        clip.cameraId = cameraId;
        clip.speed = speed;
        clip.start = getDuration();
        clips.add(clip);
        return clip;
    }

    /** The segment being recorded; null before the first begin. */
    public RecordClip current() {
        return clips.isEmpty() ? null : clips.getLast();
    }

    public RecordClip getCurrentClip() {
        return current();
    }
}
