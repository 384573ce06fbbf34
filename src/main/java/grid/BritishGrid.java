/*
 * Projects a GeoPoint once, in the constructor, through the OSGB grid; height is taken as zero and
 * the fields never change.
 */
package grid;

/** A WGS84 position on the British National Grid (OSGB36), in metres. */
public class BritishGrid {

    public final double easting;
    public final double northing;

    public BritishGrid(GeoPoint point) {
        double[] en = GridMath.OSGB.toGrid(point.latitude, point.longitude);
        easting = en[0];
        northing = en[1];
    }
}
