/*
 * Each constant fixes its count per circle, which AngleConverter divides into 360: a grad is 0.9
 * degrees and a sextant is 60.
 */
package app.units;

/** Angle units by their count per full circle. */
public enum AngleUnit {
    /** NATO mils, 6400 a circle */
    MIL(6400.0),
    /** sextants, 6 a circle */
    SE(6.0),
    /** grads, 400 a circle */
    G(400.0);

    public final double perCircle;

    AngleUnit(double perCircle) {
        this.perCircle = perCircle;
    }
}
