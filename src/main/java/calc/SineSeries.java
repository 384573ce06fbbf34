/*
 * Returns c·sin(k·x) + acc, so chained calls sum a series. For example, add(π/2, 1, 2, 3) gives 5.
 */
package calc;

/** One step of a sine series: sin(x·k)·c + acc (used for the footpoint latitude and the meridian arc). */
public final class SineSeries {

    public static double add(double x, double k, double c, double acc) {
        return Math.sin(x * k) * c + acc;
    }
}
