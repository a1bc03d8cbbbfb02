/*
 * Consumer that registers the view given at construction as a friendly obstruction on the
 * ViewabilityTracker it receives. Any other argument type throws ClassCastException.
 */
package viewability;

import android.view.View;

import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.Consumer;

public final class RegisterObstructionConsumer implements Consumer {
    public final View view;

    @Override
    public final void accept(Object object) {
        ((ViewabilityTracker) object).registerFriendlyObstruction(this.view);
    }

    public RegisterObstructionConsumer(View view) {
        this.view = view;
    }
}
