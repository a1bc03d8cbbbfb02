/*
 * Captures an error code, message and detail when it is built and delivers them to a
 * BrowserModel.Callback through onGeneralError when accepted.
 */
package browser.consumers;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.util.fi.Consumer;

public final class GeneralErrorConsumer implements Consumer {
    /**
     * The fields are final, so each accept call reports exactly the values given to the
     * constructor, and one instance can be applied to several callbacks.
     */
    public final int errorCode;
    public final String errorMessage;
    public final String errorDetail;

    public GeneralErrorConsumer(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        int errorCode = this.errorCode;
        String errorMessage = this.errorMessage;
        String errorDetail = this.errorDetail;
        ((BrowserModel.Callback) obj).onGeneralError(errorCode, errorMessage, errorDetail);
    }
}
