package app.dorrezo.sdk;

/** Reports SDK initialization success when run. */
public final class ReportStartRunnable implements Runnable {

  /**
   * Holds no state, so one instance can be posted any number of times.
   */
  public ReportStartRunnable() {}

  public ReportStartRunnable(int unused) {}

  @Override
  public final void run() {
    GSpaceEventDispatcher.invokeInitSuccess();
  }
}
