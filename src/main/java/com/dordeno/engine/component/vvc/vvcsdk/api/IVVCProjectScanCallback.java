package com.dordeno.engine.component.vvc.vvcsdk.api;

/**
 * Outcome of unpacking a .vvc project and getting its templates ready.
 */
public interface IVVCProjectScanCallback {
    void onSuccess();

    void onFailure(Throwable throwable);
}
