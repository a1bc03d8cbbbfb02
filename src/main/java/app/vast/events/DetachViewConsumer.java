/*
 * Consumer that casts its argument to VastElementPresenter and calls detachView. An argument of
 * any other type throws ClassCastException.
 */
package app.vast.events;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class DetachViewConsumer implements Consumer {
    public DetachViewConsumer() {}

    @Override
    public final void accept(Object obj) {
        ((VastElementPresenter) obj).detachView();
    }

    public DetachViewConsumer(int unused) {}
}
