/*
 * Splits the reference with GridMath.parse, adds the two letters' 500 km and 100 km offsets to the
 * digits, and inverts the OSGB projection.
 */
package grid;

/** Reads a British National Grid reference such as "TQ 30000 80000" into a WGS84 position. */
public class BngParser {

    private final String text;

    public BngParser(String text) {
        this.text = text;
    }

    /** @throws IllegalArgumentException for text that is not a grid reference */
    public GeoPoint parse() {
        double[] ref = GridMath.parse(text, 2);
        // 500 km letter: S is the false origin, T east of it, N and O north, H and J further north.
        double easting = ((int) ref[0] % 5 - 2) * 500000.0 + ((int) ref[1] % 5) * 100000.0 + ref[2];
        double northing = (3 - (int) ref[0] / 5) * 500000.0 + (4 - (int) ref[1] / 5) * 100000.0 + ref[3];
        return GridMath.OSGB.toWgs84(easting, northing);
    }
}
