/*
 * Projects a GeoPoint once, in the constructor, through the Irish grid; height is taken as zero
 * and the fields never change.
 */
package grid;

/** A WGS84 position on the Irish Grid (Ireland 1965), in metres. */
public class IrishGrid {

    public final double easting;
    public final double northing;

    public IrishGrid(GeoPoint point) {
        double[] en = GridMath.IRISH.toGrid(point.latitude, point.longitude);
        easting = en[0];
        northing = en[1];
    }
}
