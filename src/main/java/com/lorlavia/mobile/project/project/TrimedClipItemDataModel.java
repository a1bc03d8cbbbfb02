package com.lorlavia.mobile.project.project;

import com.privatra.jallarix.common.model.Range;

/**
 * One trimmed clip of a scene: the source file (filePath) and its range in the file (range), null
 * when the clip has none.
 */
public class TrimedClipItemDataModel {

    public String filePath;
    public Range range;
}
