/*
 * Multiplying an area in a unit by its factor gives square metres.
 */
package units;

/** Area units by their size in square metres. */
public enum AreaUnit {
    M(1.0);

    public final double factor;

    AreaUnit(double factor) {
        this.factor = factor;
    }
}
