/*
 * Adapts the static GaugeManager.c() call to the Provider interface, returning its result on every
 * get(); the int constructor ignores its argument.
 */
package app.perf.gauge;

import com.google.firebase.inject.Provider;
import com.google.firebase.perf.session.gauges.GaugeManager;

public final class GaugeCProvider implements Provider {
  public GaugeCProvider() {
  }

  @Override
  public final Object get() {
    return GaugeManager.c();
  }

  public GaugeCProvider(int i) {
  }
}
