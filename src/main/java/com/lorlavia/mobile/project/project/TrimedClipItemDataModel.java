package com.lorlavia.mobile.project.project;

import com.privatra.jallarix.common.model.Range;

/**
 * One trimmed clip of a scene: the source file (n) and its range in the file (v), null when the
 * clip has none.
 */
public class TrimedClipItemDataModel {

    public String n;
    public Range v;
}
