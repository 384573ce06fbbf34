/*
 * Stores an angle in degrees by scaling the value by 360 over the unit's count per circle.
 * setAngle writes to self, not to the object it is called on.
 */
package app.units;

/** Turns an angle given in some unit into degrees. */
public class AngleConverter {

    private double degrees;

    /** Sets self to value, read in unit. */
    public void setAngle(AngleConverter self, double value, AngleUnit unit) {
        // For 1600 MIL: 1600 · 360 / 6400 = 90 degrees.
        self.degrees = value * 360.0 / unit.perCircle;
    }

    /** The angle in degrees. */
    public double result() {
        return degrees;
    }
}
