package app.geo;

/** Computes ((a + b) * c) + d. */
public final class AddMultiplyAdd {

  /**
   * Sum first, then scale, then offset; e.g. (1 + 2) * 3 + 4 = 13.
   */
  public static double addMultiplyAdd(double a, double b, double c, double d) {
    return ((a + b) * c) + d;
  }
}
