/*
 * Stores one value in metres: convert multiplies by the unit's factor into the given instance, and
 * getFeet divides by 0.3048, so 1 MI gives 1609.344 m, then 5280 ft.
 */
package units;

/** A distance: set in some unit, read in metres or feet. */
public class DistanceConverter {

    private double metres;

    /** Sets self to value, read in unit. */
    public void convert(DistanceConverter self, double value, DistanceUnit unit) {
        self.metres = value * unit.factor;
    }

    public double getFeet() {
        return metres / DistanceUnit.FT.factor;
    }

    /** The distance in metres. */
    public double getResult() {
        return metres;
    }
}
