package app.dorrezo.sdk;

/**
 * Holds no state; each run calls DorrezoApi.reportCdid.
 */
public final class InitRunnable implements Runnable {

  public InitRunnable() {}

  public InitRunnable(int unused) {}

  @Override
  public final void run() {
    DorrezoApi.reportCdid();
  }
}
