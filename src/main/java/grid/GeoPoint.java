/*
 * An immutable latitude and longitude pair in degrees, passed between the grid parsers and the
 * projections.
 */
package grid;

/** A WGS84 position in degrees for the national grids. */
public class GeoPoint {

    public final double latitude;
    public final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
