/*
 * Empty FocusApi.FocusListener implementation, so a caller can override just the callbacks it
 * needs; the int constructor ignores its argument.
 */
package camera.adapter;

import camera.focus.FocusApi;

public class CallbackAdapter implements FocusApi.FocusListener {
    public CallbackAdapter() {}

    public CallbackAdapter(int i) {}

    @Override
    public void onTouchFocus(float x, float y) {

    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onFailed(String failResponse) {

    }

    @Override
    public void onFinished() {

    }
}
