package app.dorrezo.sdk;

import android.view.View;

import com.dorrezo.space.code.BaseWebContainer;

/** Calls {@code reloadPage(true)} on the given container when the view is clicked. */
public final class ControllerClickListener implements View.OnClickListener {

  /**
   * Held strongly for the listener's lifetime, so the container stays reachable while the view
   * keeps this listener.
   */
  public final BaseWebContainer controller;

  public ControllerClickListener(BaseWebContainer controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(View v) {
    controller.reloadPage(true);
  }
}
