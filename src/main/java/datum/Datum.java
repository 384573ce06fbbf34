/*
 * Holds two fixed geocentric offsets, dx, dy and dz in metres, as public final fields. Nothing
 * here applies them, so which way they are used is decided by the code that adds or subtracts
 * them.
 */
package datum;

/**
 * Geocentric translation from WGS84 to ED50 in metres: the ED50 formatters add it and the ED50
 * parsers subtract it. The values are the published ED50 to WGS84 translations with their signs
 * turned: STANDARD from the European mean (EPSG 1133: -87, -98, -121), TURKEY from the Turkish set
 * (EPSG 1784: -84.1, -101.8, -129.7).
 */
public enum Datum {
    STANDARD(87.0, 98.0, 121.0),
    TURKEY(84.1, 101.8, 129.7);

    public final double dx;
    public final double dy;
    public final double dz;

    Datum(double dx, double dy, double dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }
}
