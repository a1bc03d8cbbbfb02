/*
 * Adapts the static GaugeManager.d() call to the Provider interface, returning its result on every
 * get(); the int constructor ignores its argument.
 */
package app.perf.gauge;

import com.google.firebase.inject.Provider;
import com.google.firebase.perf.session.gauges.GaugeManager;

public final class GaugeDProvider implements Provider {
  public GaugeDProvider() {
  }

  @Override
  public final Object get() {
    return GaugeManager.d();
  }

  public GaugeDProvider(int i) {
  }
}
