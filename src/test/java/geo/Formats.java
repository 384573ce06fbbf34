/*
 * Maps each format id to the app's formatter and to that format's parser, turning every parse
 * failure into null, and measures round-trip error as a haversine distance.
 */
package geo;

import app.vellevo.GeoFormatter;
import com.google.android.gms.maps.model.LatLng;
import grid.BngParser;
import grid.GeoPoint;
import grid.IgrParser;
import mgrs.MgrsConverter;

/** The format and parse entry points the convert dialog uses, for the tests. */
final class Formats {

    static String format(LatLng ll, String id) {
        return GeoFormatter.Companion.formatCoordinate(ll, id);
    }

    /**
     * The parser that the convert dialog's Convert and Go buttons (ConvertDialog.corrdTextLatLng)
     * call for the format, with the dialog's split of degrees into latitude and longitude: null for
     * text it cannot read.
     */
    static LatLng parse(String text, String id) {
        try {
            // Each grid id has its own parser; ddd, dmm, dms and any unknown id fall through to
            // the degree split below.
            switch (id) {
                case "utm": return CoordinateConverter.parseCoordinateText(text);
                case "mgrs": {
                    double[] d = MgrsConverter.parse(text);
                    // d[0] is latitude and d[1] is longitude.
                    return new LatLng(d[0], d[1]);
                }
                case "bng": return latLng(new BngParser(text).parse());
                case "igr": return latLng(new IgrParser(text).parse());
                case "sk42": return CoordinateConverter.transformPulkovoToWgs84(text);
                case "ed503": return CoordinateConverter.utmToLatLng(text);
                case "ed506": return CoordinateConverter.utmToLatLngScaled(text);
                case "itrf3": return CoordinateConverter.utmToLatLngAlt(text);
                case "itrf6": return CoordinateConverter.utmToLatLngAltScaled(text);
            }
            // Latitude is the first space-separated part and longitude the second; fewer parts
            // throw and give null.
            String[] parts = text.trim().split(" ");
            return new LatLng(degrees(parts[0], id), degrees(parts[1], id));
        } catch (Exception e) {
            // Any failure, including a null from a parser, ends as null for the caller.
            return null;
        }
    }

    private static double degrees(String part, String id) {
        // Any id but ddd and dmm is read as degrees, minutes and seconds.
        return id.equals("ddd") ? CoordinateConverter.parseDegreeDecimal(part)
                : id.equals("dmm") ? CoordinateConverter.parseDegreeMinutes(part) : CoordinateConverter.parseDegreeMinutesSeconds(part);
    }

    private static LatLng latLng(GeoPoint p) {
        return new LatLng(p.latitude, p.longitude);
    }

    /** Great-circle distance in metres. */
    static double metres(LatLng a, LatLng b) {
        // Haversine on a sphere of radius 6371009 m: 0.001° of latitude gives about 111.2 m.
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double dp = p2 - p1, dl = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371009.0 * Math.asin(Math.sqrt(h));
    }
}
