/*
 * degrees() returns this so calls chain; inUnit scales by perCircle over 360, so a unit with
 * perCircle 400 reads 90 degrees as 100.
 */
package units;

import app.units.AngleUnit;

/** An angle set in degrees and read in another unit. */
public class Angle {

    private double degrees;

    public Angle degrees(double degrees) {
        this.degrees = degrees;
        return this;
    }

    public double inUnit(AngleUnit unit) {
        return degrees * unit.perCircle / 360.0;
    }
}
