/*
 * Consumer that casts its argument to VastElementPresenter and calls onContentLoaded. An argument
 * of any other type throws ClassCastException.
 */
package app.vast.events;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class ContentLoadedConsumer implements Consumer {
    public ContentLoadedConsumer() {}

    @Override
    public final void accept(Object obj) {
        ((VastElementPresenter) obj).onContentLoaded();
    }

    public ContentLoadedConsumer(int unused) {}
}
