/*
 * Parsing and the grid-to-point conversion are left to the MGRS library; the returned two-element
 * array puts latitude first, then longitude.
 */
package mgrs;

import java.text.ParseException;

import mil.nga.grid.features.Point;
import mil.nga.mgrs.MGRS;

/** Reads MGRS text, with or without spaces, into {latitude, longitude} in WGS84 degrees. */
public final class MgrsConverter {

    /** @throws ParseException for text that is not MGRS */
    public static double[] parse(String text) throws ParseException {
        Point point = MGRS.parse(text).toPoint();
        return new double[] {point.getLatitude(), point.getLongitude()};
    }
}
