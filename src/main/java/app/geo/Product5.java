package app.geo;

/** Product of five values. */
public final class Product5 {

  /**
   * Any NaN factor yields NaN; e.g. 1 * 2 * 3 * 4 * 5 = 120.
   */
  public static double product5(double a, double b, double c, double d, double e) {
    return a * b * c * d * e;
  }
}
