/*
 * Multiplies eight doubles left to right; any NaN operand yields NaN.
 */
package app.geo;

/** Product of eight values. */
public final class Product8 {

  public static double product8(
      double a, double b, double c, double d, double e, double f, double g, double h) {
    return a * b * c * d * e * f * g * h;
  }
}
