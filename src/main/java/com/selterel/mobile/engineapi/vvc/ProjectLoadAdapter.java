/*
 * Bridges the project manager's load callback to an RxJava emitter by wrapping each outcome in a
 * LoadResult. The subscriber in IVvcEditorServiceImpl then handles success and failure as one
 * type.
 */
package com.selterel.mobile.engineapi.vvc;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProject;
import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCProjectLoadCallback;

import io.reactivex.ObservableEmitter;

class ProjectLoadAdapter implements IVVCProjectLoadCallback {
    private final IVvcEditorServiceImpl impl;
    private final ObservableEmitter<IVvcEditorServiceImpl.LoadResult> emitter;

    public ProjectLoadAdapter(IVvcEditorServiceImpl iVvcEditorService, ObservableEmitter<IVvcEditorServiceImpl.LoadResult> emitter) {
        impl = iVvcEditorService;
        this.emitter = emitter;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // The service instance is required here because LoadResult is an inner class of
        // IVvcEditorServiceImpl.
        IVvcEditorServiceImpl.LoadResult loadResult = impl.new LoadResult();
        loadResult.error = throwable;
        emitter.onNext(loadResult);
    }

    @Override
    public void onSuccess(IVVCProject iVVCProject) {
        IVvcEditorServiceImpl.LoadResult loadResult = impl.new LoadResult();
        loadResult.project = iVVCProject;
        emitter.onNext(loadResult);
    }
}
