/*
 * Multiplies nine doubles left to right; any NaN operand makes the result NaN.
 */
package app.geo;

/** Product of nine values. */
public final class Product9 {

  public static double product9(
      double a, double b, double c, double d, double e, double f, double g, double h, double i) {
    return a * b * c * d * e * f * g * h * i;
  }
}
