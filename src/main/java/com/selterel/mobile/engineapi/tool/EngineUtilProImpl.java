/*
 * Annotated as a service leaf, it implements IEngineUtilPro by returning a fresh PcmExtractor
 * built with 0 on every call; release does nothing.
 */
package com.selterel.mobile.engineapi.tool;

import com.lorlavia.lib.annotation.LeafType;

import tree.Branch;
import tree.Leaf;
import app.audio.PcmExtractor;

@Leaf(branch = @Branch(name = "com.selterel.mobile.engineapi.RouterMetaInfo"), leafType = LeafType.SERVICE)
public class EngineUtilProImpl implements IEngineUtilPro {

    @Override
    public PcmExtractor newEngineAudioExtractHelper() {
        return new PcmExtractor(0);
    }

    @Override
    public void onRelease() {

    }
}
