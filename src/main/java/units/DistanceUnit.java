/*
 * Multiplying by factor turns a length into metres: 2 YD × 0.9144 gives 1.8288 m.
 */
package units;

/** Distance units by their length in metres. */
public enum DistanceUnit {
    M(1.0),
    FT(0.3048),
    YD(0.9144),
    MI(1609.344),
    /** international nautical mile */
    NMIINT(1852.0);

    public final double factor;

    DistanceUnit(double factor) {
        this.factor = factor;
    }
}
