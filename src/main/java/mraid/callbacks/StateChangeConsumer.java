/*
 * Wraps one MraidStateMachineFactory.State and, on accept, reports it to the given callback
 * through processStateChange.
 */
package mraid.callbacks;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;

public final class StateChangeConsumer implements Consumer<MraidInteractor.Callback> {
    /**
     * Final, so one instance always reports the same state however many callbacks it is applied
     * to.
     */
    public final MraidStateMachineFactory.State state;

    public StateChangeConsumer(final MraidStateMachineFactory.State state) {
        this.state = state;
    }

    @Override
    public void accept(final MraidInteractor.Callback callback) {
        callback.processStateChange(this.state);
    }
}
