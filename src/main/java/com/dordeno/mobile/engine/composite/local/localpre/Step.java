package com.dordeno.mobile.engine.composite.local.localpre;

/**
 * A processing step used by {@link LocalPre}; {@link #release()} frees its resources.
 */
public interface Step {

    /**
     * Frees the step's native resources. A released step must not be used again.
     */
    void release();

}
