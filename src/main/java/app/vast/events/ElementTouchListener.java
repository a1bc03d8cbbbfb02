/*
 * Touch listener that passes each view and MotionEvent, together with the GestureDetector given at
 * construction, to the static VastElementView.b.
 */
package app.vast.events;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.smaato.sdk.video.vast.widget.element.VastElementView;

public final class ElementTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public ElementTouchListener(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        VastElementView.b(this.gestureDetector, view, event);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
