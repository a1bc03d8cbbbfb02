package com.selterel.mobile.engineapi.theme;

import com.lorlavia.mobile.project.slideshow.ScaleRotateViewState;
import com.privatra.jallarix.common.model.Range;

/**
 * One subtitle of a theme as the engine lays it out: its text and template, its time range, the
 * clip it belongs to and where it starts, and its bubble state.
 */
public class EngineSubtitleInfoModel {
    public Range mTimeRange;
    public String mText;
    public String mTemplatePath;
    /** 0: start cover, 1: end cover, 2: an effect on the storyboard. */
    public int mGroupType;
    /** Effect group of the subtitle when it is a storyboard effect. */
    public int groupId;
    public int mClipIndex;
    public int mClipStartPos;
    public int mIndex;
    public ScaleRotateViewState textState;
}
