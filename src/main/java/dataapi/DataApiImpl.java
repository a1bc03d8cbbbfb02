package dataapi;

import com.selterel.mobile.engineapi.api.ApiContext;

import app.engine2.ClipParams;
import app.engine2.EngineState;

import jallarix.engine.storyboard.QStoryboard;
import jallarix.utils.QPoint;

/**
 * Holds one EngineState and one ClipParams for an engine instance and fills the state from the
 * storyboard the environment hands out.
 */
public class DataApiImpl implements DataApi {
    /** Storyboard property holding the output resolution as a QPoint. */
    private static final int PROP_STORYBOARD_RESOLUTION = 16395;

    private final ApiContext.Environment2 environment;
    private final EngineState sizeInfo = new EngineState();
    private final ClipParams clipParams = new ClipParams();

    public DataApiImpl(ApiContext.Environment2 environment) {
        this.environment = environment;
    }

    /**
     * Takes the stream size from the storyboard's resolution and the total progress from its
     * duration. Without a storyboard the state is left as it is.
     */
    @Override
    public void load() {
        QStoryboard storyboard = environment.getStoryboard();
        if (storyboard == null) {
            return;
        }
        Object resolution = storyboard.getProperty(PROP_STORYBOARD_RESOLUTION);
        if (resolution instanceof QPoint) {
            sizeInfo.setStreamSize(((QPoint) resolution).x, ((QPoint) resolution).y);
        }
        sizeInfo.setTotalProgress(storyboard.getDuration());
    }

    @Override
    public EngineState getSizeInfo() {
        return sizeInfo;
    }

    @Override
    public ClipParams getClipParams() {
        return clipParams;
    }
}
