// Stand-in for the segmentation AI SDK's handler settings (com.dordeno.mobile.component.segment.AISegCfg,
// native library and model, not served by Maven Central): only the members the code calls.
package com.dordeno.mobile.component.segment;

public class AISegCfg {
    public int mSegType;
    public long funcPtr;
    public long userPtr;
    public int mMaskChannel;
    public int mFuzzyRadius;
}
