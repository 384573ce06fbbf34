/*
 * Uses GridMath.parse with one letter, turns the letter's 100 km column and row into metres, and
 * inverts the Irish grid projection.
 */
package grid;

/** Reads an Irish Grid reference such as "O 15904 34671" into a WGS84 position. */
public class IgrParser {

    private final String text;

    public IgrParser(String text) {
        this.text = text;
    }

    /** @throws IllegalArgumentException for text that is not a grid reference */
    public GeoPoint parse() {
        double[] ref = GridMath.parse(text, 1);
        // For O 15904 34671: O is index 13, which is column 3 and row 2. That gives easting
        // 315,904 and northing 234,671.
        double easting = ((int) ref[0] % 5) * 100000.0 + ref[1];
        double northing = (4 - (int) ref[0] / 5) * 100000.0 + ref[2];
        return GridMath.IRISH.toWgs84(easting, northing);
    }
}
