/*
 * Adapts the IVVCComposite callback to EditorServiceImpl by forwarding each composite request,
 * with its model and listener, to the static prepareVvcSource method.
 */
package com.selterel.garvotia.module.tool.editor.misc;

import com.dordeno.engine.component.vvc.vvcsdk.api.IVVCComposite;
import com.dordeno.engine.component.vvc.vvcsdk.model.VVCSourceModel;

public final class CompositeBridge implements IVVCComposite {

    public CompositeBridge() {
    }

    public CompositeBridge(int i) {
    }

    @Override
    public final void composite(VVCSourceModel model, UploadListener listener) {
        EditorServiceImpl.prepareVvcSource(model, listener);
    }
}
