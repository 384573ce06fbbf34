/*
 * For a 2, b 3, c 4 and d 5 it returns (6 + 4)·5 = 50.
 */
package mathutil;

/** (a·b + c)·d, as in the geocentric Z = (N·(1−e²) + h)·sinφ. */
public final class ScalarMath {

    public static double compute(double a, double b, double c, double d) {
        return (a * b + c) * d;
    }
}
