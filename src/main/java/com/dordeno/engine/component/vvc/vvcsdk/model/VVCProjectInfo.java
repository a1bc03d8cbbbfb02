package com.dordeno.engine.component.vvc.vvcsdk.model;

import com.dordeno.engine.component.vvc.vvcsdk.keep.Keep;
import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

/**
 * Facts about a loaded VVC project, filled once by the project service.
 */
@Keep
public class VVCProjectInfo {
    public String projectPath;
    public int duration;
    public VeMSize streamSize;
    /**
     * Number of sources (clips and pips) the user can replace.
     */
    public int canOperateCount;
    public String vvcCreateId;
    public boolean supportXytScale;
    /**
     * The project's origin setting as stored in it (0 = sources of the same origin are edited
     * together).
     */
    public int isOriginEnable;
}
