package app.vvc.export;

import bs.k0_2;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCComposite;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;

/**
 * Passes the composite listener's result or failure to the emitter that replaceList waits on.
 */
public class CompositeCallback implements IVVCComposite.a_2 {

    public final SourceOperateManager manager;
    public final k0_2 emitter;
    public CompositeCallback(SourceOperateManager manager, k0_2 emitter) {
        this.manager = manager;
        this.emitter = emitter;
    }

    @Override
    public void a(VVCSourceModel newModel) {
        // Results arriving after the subscriber has disposed, such as after release, are dropped.
        if (!emitter.isDisposed()) {
            emitter.onSuccess(newModel);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        if (!emitter.isDisposed()) {
            emitter.onError(e);
        }
    }
}
