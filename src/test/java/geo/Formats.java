package geo;

import app.vellevo.GeoFormatter;
import com.google.android.gms.maps.model.LatLng;
import grid.BngParser;
import grid.GeoPoint;
import grid.IgrParser;
import mgrs.MgrsConverter;

/** The format and parse entry points the convert dialog uses, for the tests. */
final class Formats {

    static final String[] IDS = {"ddd", "dmm", "dms", "utm", "mgrs", "sk42", "bng", "igr", "itrf3", "itrf6", "ed503", "ed506"};

    static String format(LatLng ll, String id) {
        return GeoFormatter.Companion.formatCoordinate(ll, id);
    }

    /** The parser ConvertDialog.corrdTextLatLng calls for the id; it may throw, which the dialog catches. */
    static LatLng parse(String text, String id) throws Exception {
        String[] parts = text.trim().split(" ");
        switch (id) {
            case "ddd": return new LatLng(CoordinateConverter.parseDegreeDecimal(parts[0]), CoordinateConverter.parseDegreeDecimal(parts[1]));
            case "dmm": return new LatLng(CoordinateConverter.parseDegreeMinutes(parts[0]), CoordinateConverter.parseDegreeMinutes(parts[1]));
            case "dms": return new LatLng(CoordinateConverter.parseDegreeMinutesSeconds(parts[0]), CoordinateConverter.parseDegreeMinutesSeconds(parts[1]));
            case "utm": return CoordinateConverter.parseCoordinateText(text);
            case "mgrs": double[] d = MgrsConverter.parse(text); return new LatLng(d[0], d[1]);
            case "igr": GeoPoint i = new IgrParser(text).parse(); return new LatLng(i.latitude, i.longitude);
            case "bng": GeoPoint b = new BngParser(text).parse(); return new LatLng(b.latitude, b.longitude);
            case "sk42": return CoordinateConverter.transformPulkovoToWgs84(text);
            case "ed503": return CoordinateConverter.utmToLatLng(text);
            case "ed506": return CoordinateConverter.utmToLatLngScaled(text);
            case "itrf3": return CoordinateConverter.utmToLatLngAlt(text);
            case "itrf6": return CoordinateConverter.utmToLatLngAltScaled(text);
            default: return null;
        }
    }

    /** Great-circle distance in metres. */
    static double metres(LatLng a, LatLng b) {
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double dp = p2 - p1, dl = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371009.0 * Math.asin(Math.sqrt(h));
    }
}
