/*
 * Stateless consumer that, on accept, tells the given MraidInteractor.Callback to process a
 * collapse; it carries no data, so both constructors yield equivalent objects.
 */
package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class CollapseConsumer implements Consumer<MraidInteractor.Callback> {
    public CollapseConsumer() {
    }

    public CollapseConsumer(int i) {
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processCollapse();
    }
}
