package app.subtitle;

import com.selterel.mobile.engine.Output;
import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;

import subtitle.callback.SubtitleObjectListener;

/** Selects subtitles and stickers by touch or by order; selection changes go to the output. */
public interface TouchHandler {

    boolean selectSticker(float x, float y);

    boolean selectSubtitle(float x, float y);

    void select(FakeObject object);

    FakeObject getPrevious();

    FakeObject getNext();

    FakeObject getCurrentObject();

    void clearSelection();

    Output<SubtitleObjectListener> getOutput();
}
