/*
 * Collects stateless static arithmetic helpers, each evaluating one fixed expression of its double
 * arguments, mostly a product of factors plus a summand. Two of them only forward to
 * CosProduct.cosProduct and SineSeries.add. There are no fields or shared state, so calls may come
 * in any order.
 */
package app.geodesy;

import app.geo.CosProduct;

import calc.SineSeries;

public class ProjectionFormulas {

    /**
     * A sum of zero gives infinity or NaN, and a negative sum makes the square root NaN; for
     * example (3, 1, 10) gives 10 / 2 = 5.
     */
    public static double divideBySqrtSum(double value1, double value2, double numerator) {
        return numerator / Math.sqrt(value1 + value2);
    }
    /**
     * The product is taken before the summand is added, so (2, 8, 9) gives sqrt(25) = 5; a
     * negative total yields NaN.
     */
    public static double sqrtProductPlus(double factor1, double factor2, double summand) {
        return Math.sqrt(factor1 * factor2 + summand);
    }
    /**
     * The four factors are multiplied, that product is taken from subtrahend, then the difference
     * is scaled: (1, 2, 3, 1, 10, 2) gives (10 − 6) · 2 = 8.
     */
    public static double scaledDifference(double factor1, double factor2, double factor3, double factor4, double subtrahend, double multiplier) {
        return (subtrahend - factor1 * factor2 * factor3 * factor4) * multiplier;
    }
    public static double productOf5Plus(double factor1, double factor2, double factor3, double factor4, double factor5, double summand) {
        return factor1 * factor2 * factor3 * factor4 * factor5 + summand;
    }
    public static double productOf6Plus(double factor1, double factor2, double factor3, double factor4, double factor5, double factor6, double summand) {
        return factor1 * factor2 * factor3 * factor4 * factor5 * factor6 + summand;
    }
    public static double productOf7Plus(double factor1, double factor2, double factor3, double factor4, double factor5, double factor6, double factor7, double summand) {
        return factor1 * factor2 * factor3 * factor4 * factor5 * factor6 * factor7 + summand;
    }
    /**
     * Forwards its three arguments unchanged to CosProduct.cosProduct and returns that result.
     */
    public static double cosProduct(double x, double d, double y) {
        return CosProduct.cosProduct(x, d, y);
    }
    /**
     * The result is dividend / (cos(angle) * divisor), with the angle in radians. A zero cosine or
     * divisor gives infinity or NaN.
     */
    public static double secantScaled(double angle, double divisor, double dividend) {
        return dividend / (Math.cos(angle) * divisor);
    }
    /**
     * Only the two factors are multiplied; both summands are added afterwards.
     */
    public static double linearSum(double factor1, double factor2, double summand1, double summand2) {
        return factor1 * factor2 + summand1 + summand2;
    }
    public static double productOf3Plus(double factor1, double factor2, double factor3, double summand) {
        return factor1 * factor2 * factor3 + summand;
    }
    /**
     * The whole product is subtracted, so (2, 3, 4, 30) gives 30 − 24 = 6.
     */
    public static double offsetMinusProduct(double factor1, double factor2, double factor3, double subtrahend) {
        return subtrahend - (factor1 * factor2 * factor3);
    }
    /**
     * Forwards unchanged to SineSeries.add, in the same argument order.
     */
    public static double seriesSum(double x, double k, double c, double acc) {
        return SineSeries.add(x, k, c, acc);
    }
    public static double productOf4Plus(double factor1, double factor2, double factor3, double factor4, double summand) {
        return factor1 * factor2 * factor3 * factor4 + summand;
    }
    /**
     * The sine takes x * k in radians. Arguments (1, π/2, 2, 1, 3) give (1*2 + 1)
     * * 3 = 9.
     */
    public static double sineScaled(double x, double k, double c, double acc, double scale) {
        return (Math.sin(x * k) * c + acc) * scale;
    }
}
