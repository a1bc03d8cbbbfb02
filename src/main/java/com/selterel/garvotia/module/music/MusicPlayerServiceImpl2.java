/*
 * Annotated as a SERVICE leaf on the MusicRouterMap branch, it hands out music player instances.
 */
package com.selterel.garvotia.module.music;

import com.lorlavia.lib.annotation.LeafType;
import com.lorlavia.mobile.tools.service.music.IMusicPlayerService;
import com.lorlavia.mobile.tools.service.music.IMusicPlayerService2;

import tree.Branch;
import tree.Leaf;

@Leaf(leafType = LeafType.SERVICE,
        branch = @Branch(name = "com.selterel.garvotia.module.music.MusicRouterMap")
)
public class MusicPlayerServiceImpl2  implements IMusicPlayerService2 {

    /**
     * Each call builds a new, uninitialised player, so callers must call init.
     */
    @Override
    public IMusicPlayerService getMusicPlay() {
        return new MusicPlayerServiceImpl();
    }
}
