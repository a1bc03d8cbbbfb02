package com.dordeno.engine.component.vvc.vvcsdk.api;

import jallarix.engine.base.QSessionState;

/**
 * Progress and outcome of one export. Start, progress and session state are optional to handle.
 */
public interface IVVCExportOpListener {
    default void onPreExport() {
    }

    default void onGoingExport(int progress) {
    }

    default void onSessionStatus(QSessionState state) {
    }

    void onFinishExport(String path, long duration);

    void onFailExport(int errorCode);

    void onCancelExport();
}
