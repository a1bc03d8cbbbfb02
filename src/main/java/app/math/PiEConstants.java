package app.math;

/**
 * Holds copies of Math.PI and Math.E as compile-time constants.
 */
public final class PiEConstants extends MathKt {

  public PiEConstants() {
    super();
  }

  /**
   * The ratio of the circumference of a circle to its diameter.
   *
   * @see java.lang.Math#PI
   */
  public static final double PI = Math.PI;

  /**
   * Euler's number.
   *
   * @see java.lang.Math#E
   */
  public static final double E = Math.E;
}
