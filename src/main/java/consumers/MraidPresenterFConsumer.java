/*
 * Each accept call casts its argument to Consumer and hands it to the static
 * MraidPresenterImpl$a.f. Neither constructor stores anything.
 */
package consumers;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl$a;

public final class MraidPresenterFConsumer implements Consumer {
    public MraidPresenterFConsumer() {}

    @Override
    public final void accept(Object obj) {
        final Consumer consumer = (Consumer) obj;
        MraidPresenterImpl$a.f(consumer);
    }

    public MraidPresenterFConsumer(int i) {}
}
