/*
 * Adapts the static GaugeManager.b() call to the Provider interface, returning its result on every
 * get(); the int constructor ignores its argument.
 */
package app.perf.gauge;

import com.google.firebase.inject.Provider;
import com.google.firebase.perf.session.gauges.GaugeManager;

public final class GaugeBProvider implements Provider {
  public GaugeBProvider() {
  }

  @Override
  public final Object get() {
    return GaugeManager.b();
  }

  public GaugeBProvider(int i) {
  }
}
