/*
 * A consumer that casts its argument to ProgressBar and passes it to the static
 * SmaatoSdkBrowserActivity.i; other types throw ClassCastException.
 */
package browser.consumers;

import android.widget.ProgressBar;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ProgressBarConsumer implements Consumer {

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        SmaatoSdkBrowserActivity.i((ProgressBar) obj);
    }
}
