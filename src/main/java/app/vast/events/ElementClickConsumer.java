/*
 * Consumer that keeps the element id given at construction. On accept, it casts its argument to
 * VastElementPresenter.Listener and passes that same id to onVastElementClicked.
 */
package app.vast.events;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class ElementClickConsumer implements Consumer {
    public final String elementId;

    public ElementClickConsumer(String id) {
        this.elementId = id;
    }

    @Override
    public final void accept(Object obj) {
        String id = this.elementId;
        ((VastElementPresenter.Listener) obj).onVastElementClicked(id);
    }
}
