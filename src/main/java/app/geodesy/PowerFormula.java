/*
 * Holds a single stateless static helper that raises a base to a power, then scales and shifts it.
 */
package app.geodesy;

public final class PowerFormula {
    // Returns scale * pow(base, exponent) + offset

    public static double powerScale(double base, double exponent, double scale, double offset) {
        double power = Math.pow(base, exponent);
        double result = scale * power + offset;
        return result;
    }
}
