/*
 * Turns a latitude and longitude in degrees into MGRS text through the mgrs library: zone, band,
 * the two square letters, then easting and northing zero-padded to five digits.
 */
package formats;

import java.util.Locale;

import mil.nga.grid.features.Point;
import mil.nga.mgrs.MGRS;

/** MGRS text of a WGS84 position, to 1 m: "18S UJ 23487 06483". */
public final class CoordinateFormat {

    public static String format(double latitude, double longitude) {
        // Point.point takes longitude first.
        MGRS mgrs = MGRS.from(Point.point(longitude, latitude));
        // Locale.ROOT keeps the digits ASCII whatever the device locale is.
        return String.format(Locale.ROOT, "%d%c %c%c %05d %05d", mgrs.getZone(), mgrs.getBand(), mgrs.getColumn(), mgrs.getRow(),
                mgrs.getEasting(), mgrs.getNorthing());
    }
}
