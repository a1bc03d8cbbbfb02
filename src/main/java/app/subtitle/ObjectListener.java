package app.subtitle;

import com.selterel.mobile.engine.Output;
import com.selterel.mobile.engineapi.api.subtitle.object.FakeObject;
import com.selterel.mobile.engineapi.api.subtitle.output.BubbleDataOutput;

import java.util.List;

/** Adds and removes subtitle and sticker objects and reports the lists to the outputs. */
public interface ObjectListener {

    void addObject(FakeObject object);

    void removeObject(FakeObject object);

    /** Subtitles in time at the last progress, unordered. */
    List<FakeObject> getVisibleSubtitles();

    /** All subtitles, ordered by start time. */
    List<FakeObject> getSortedSubtitles();

    void notifyDataLoaded();

    Output<BubbleDataOutput> getOutput();
}
