/*
 * Holds double constants derived from the spacing of doubles near 1.0, each marked JsonField, plus
 * one shared instance.
 */
package app.math;

import json.JsonField;

import org.jetbrains.annotations.NotNull;

/**
 * A class containing mathematical constants.
 */
public final class MathConstants {

  /** An instance of this class. */
  @NotNull public static final MathConstants instance = new MathConstants();

  public MathConstants() {}

  /**
   * Natural logarithm of 2.
   */
  @JsonField public static final double LN2 = Math.log(2.0d);

  /**
   * ULP_ONE is the gap from 1.0 to the next double, 2^-52, so SQRT_ULP is 2^-26 and
   * FOURTH_ROOT_ULP is 2^-13.
   */
  @JsonField public static final double ULP_ONE = Math.ulp(1.0d);
  @JsonField public static final double SQRT_ULP = Math.sqrt(ULP_ONE);

  @JsonField public static final double FOURTH_ROOT_ULP = Math.sqrt(SQRT_ULP);

  /**
   * These give 2^26 and 2^13; static fields initialize top to bottom, so they read values already
   * set.
   */
  @JsonField public static final double INV_SQRT_ULP = 1 / SQRT_ULP;
  @JsonField public static final double INV_FOURTH_ROOT_ULP = 1 / FOURTH_ROOT_ULP;

} // MathConstants
