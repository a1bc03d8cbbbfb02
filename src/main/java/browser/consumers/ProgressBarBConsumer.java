/*
 * A consumer that casts its argument to ProgressBar and passes it to the static
 * SmaatoSdkBrowserActivity.b; other types throw ClassCastException.
 */
package browser.consumers;

import android.widget.ProgressBar;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.util.fi.Consumer;

public final class ProgressBarBConsumer implements Consumer {

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        SmaatoSdkBrowserActivity.b((ProgressBar) obj);
    }
}
