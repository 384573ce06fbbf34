package app.geo;

/** Product of cos(angle) and two scale factors. */
public final class CosProduct {

  /**
   * Infinite or NaN angle gives NaN; the scale factors are not range-checked.
   */
  public static double cosProduct(double angle, double scale1, double scale2) {
    return Math.cos(angle) * scale1 * scale2;
  }
}
