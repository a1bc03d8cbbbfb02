/*
 * Holds two empty static methods tagged with SinceKotlin version 1.2; calling either does nothing.
 */
package app.math;

import kotlin.SinceKotlin;

public class LegacyApi {

  public LegacyApi() {
    super();
  }

  @SinceKotlin(version = "1.2")
  public static void legacyStubA() {}

  @SinceKotlin(version = "1.2")
  public static void legacyStubB() {}
}
