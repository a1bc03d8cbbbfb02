/*
 * Consumer that casts its argument to VastElementPresenter and calls onConfigurationChanged. An
 * argument of any other type throws ClassCastException.
 */
package app.vast.events;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

public final class ConfigChangeConsumer implements Consumer {
    public ConfigChangeConsumer() {}

    @Override
    public final void accept(Object obj) {
        ((VastElementPresenter) obj).onConfigurationChanged();
    }

    public ConfigChangeConsumer(int unused) {}
}
