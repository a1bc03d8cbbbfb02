/*
 * Adapts the composite service's upload listener to an RxJava SingleEmitter: the model from
 * onSuccess or the error from onFailure is passed on. Both are dropped once the subscriber has
 * disposed, so late results after cancellation go nowhere.
 */
package app.vvc.export;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCComposite;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;

import io.reactivex.SingleEmitter;

public class CompositeCallback implements IVVCComposite.UploadListener {

    public final SourceOperateManager manager;
    public final SingleEmitter<VVCSourceModel> emitter;
    public CompositeCallback(SourceOperateManager manager, SingleEmitter<VVCSourceModel> emitter) {
        this.manager = manager;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(VVCSourceModel newModel) {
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
