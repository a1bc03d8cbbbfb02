package com.dordeno.engine.component.vvc.vvcsdk.api;

/**
 * Outcome of loading a .vvc project: the loaded project, or why it failed.
 */
public interface IVVCProjectLoadCallback {
    void onSuccess(IVVCProject project);

    void onFailure(Throwable throwable);
}
