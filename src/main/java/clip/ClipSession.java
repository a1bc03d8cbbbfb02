package clip;

import com.lorlavia.mobile.tools.service.camera.bean.RecordClip;

import java.util.LinkedList;

/** The segments recorded so far, oldest first. */
public class ClipSession {
    protected final LinkedList<RecordClip> clips = new LinkedList<>();

    public LinkedList<RecordClip> getClips() {
        return clips;
    }

    /** Drops segments that recorded nothing. */
    public void refresh() {
        clips.removeIf(clip -> clip.realDuration <= 0);
    }

    public void clear() {
        clips.clear();
    }

    /** Sum of the segments' lengths in ms. */
    public int getDuration() {
        int total = 0;
        for (RecordClip clip : clips) {
            total += clip.realDuration;
        }
        return total;
    }
}
