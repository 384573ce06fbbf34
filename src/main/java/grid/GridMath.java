/*
 * Each instance holds one grid's ellipsoid, true origin, false origin, central scale and Helmert
 * parameters, plus two GeoConverters for the geocentric steps. toGrid converts WGS84 degrees to
 * WGS84 cartesian, undoes the shift, returns to geodetic on the local ellipsoid and applies the
 * projection series. toWgs84 runs the same chain backwards. Both chains fix height at zero and
 * return only horizontal values. The letter parser is shared: BngParser and IrgParser each add
 * their own letter arithmetic on top of it.
 */
package grid;

import geodesy.Coordinate;
import geodesy.CoordinateTransform;
import geodesy.GeoConverter;

/**
 * A national transverse Mercator grid on its own datum: WGS84 is shifted by a 7-parameter Helmert
 * transformation, then projected with the Ordnance Survey formulas ("A guide to coordinate systems
 * in Great Britain", annex C).
 */
final class GridMath {

    /** OSGB36 / British National Grid; shift OSGB36 to WGS84 as EPSG 1314. */
    static final GridMath OSGB = new GridMath(6377563.396, 6356256.909, 0.9996012717, 49.0, -2.0, 400000.0, -100000.0,
            new double[] {446.448, -125.157, 542.060, 0.1502, 0.2470, 0.8421, -20.4894});

    /** Ireland 1965 / Irish Grid; shift TM65 to WGS84 as EPSG 1641. */
    static final GridMath IRISH = new GridMath(6377340.189, 6356034.447, 1.000035, 53.5, -8.0, 200000.0, 250000.0,
            new double[] {482.5, -130.6, 564.6, -1.042, -0.214, -0.631, 8.15});

    /**
     * a and b are the semi-axes, f0 the central-meridian scale, lat0 and lon0 the true origin in
     * radians, e0 and n0 the false easting and northing, e2 the first eccentricity squared, and n
     * = (a − b)/(a + b).
     */
    private final double a, b, f0, lat0, lon0, e0, n0, e2, n;
    private final double[] toWgs84;
    private final GeoConverter ellipsoid;
    /**
     * This is the WGS84 end of both chains; GridMath passes radians to it and reads radians back.
     */
    private final GeoConverter wgs84 = new GeoConverter(6378137.0, GeoConverter.eccentricitySquaredWgs84);

    private GridMath(double a, double b, double f0, double lat0, double lon0, double e0, double n0, double[] toWgs84) {
        this.a = a;
        this.b = b;
        this.f0 = f0;
        this.lat0 = Math.toRadians(lat0);
        this.lon0 = Math.toRadians(lon0);
        this.e0 = e0;
        this.n0 = n0;
        // For OSGB, e2 = 1 − b²/a² ≈ 0.00667054 and n ≈ 0.00167322.
        this.e2 = 1.0 - b * b / (a * a);
        this.n = (a - b) / (a + b);
        this.toWgs84 = toWgs84;
        this.ellipsoid = new GeoConverter(a, e2);
    }

    /** WGS84 degrees to {easting, northing} in metres. */
    double[] toGrid(double latitude, double longitude) {
        Coordinate c = new Coordinate();
        // The point is placed at height 0 on WGS84; the height that comes out after the shift is
        // dropped.
        wgs84.geodeticToCartesian(new Coordinate(latitude, longitude, 0.0).toRadians(), c);
        // Sign −1 undoes the datum-to-WGS84 shift, which takes the point from WGS84 onto the
        // grid's datum.
        CoordinateTransform.shift(c, toWgs84, -1.0);
        Coordinate g = new Coordinate();
        ellipsoid.cartesianToGeodetic(c, g);
        // dl is the longitude from the central meridian in radians. At lon0, dl is 0 and the
        // easting is exactly e0.
        double phi = g.x, dl = g.y - lon0;
        double sin = Math.sin(phi), cos = Math.cos(phi), tan2 = Math.tan(phi) * Math.tan(phi);
        double nu = a * f0 / Math.sqrt(1.0 - e2 * sin * sin);
        double rho = a * f0 * (1.0 - e2) / Math.pow(1.0 - e2 * sin * sin, 1.5);
        double eta2 = nu / rho - 1.0;
        // i is the northing on the central meridian: the arc from lat0 plus n0. At 49° on OSGB it
        // is −100,000.
        double i = meridianArc(phi) + n0;
        double ii = nu / 2.0 * sin * cos;
        double iii = nu / 24.0 * sin * Math.pow(cos, 3) * (5.0 - tan2 + 9.0 * eta2);
        double iiia = nu / 720.0 * sin * Math.pow(cos, 5) * (61.0 - 58.0 * tan2 + tan2 * tan2);
        double iv = nu * cos;
        double v = nu / 6.0 * Math.pow(cos, 3) * (nu / rho - tan2);
        double vi = nu / 120.0 * Math.pow(cos, 5) * (5.0 - 18.0 * tan2 + tan2 * tan2 + 14.0 * eta2 - 58.0 * tan2 * eta2);
        // The easting series is odd in dl and the northing series even, so points mirrored about
        // the central meridian get eastings mirrored about e0 and the same northing.
        return new double[] {e0 + iv * dl + v * Math.pow(dl, 3) + vi * Math.pow(dl, 5),
                i + ii * dl * dl + iii * Math.pow(dl, 4) + iiia * Math.pow(dl, 6)};
    }

    /** Easting and northing in metres to WGS84 degrees. */
    GeoPoint toWgs84(double easting, double northing) {
        // The loop starts from the origin latitude with zero arc. Each pass adds the remaining
        // northing difference divided by a·f0, until the arc matches to 0.01 mm.
        double phi = lat0, m = 0.0;
        do {
            phi = (northing - n0 - m) / (a * f0) + phi;
            m = meridianArc(phi);
        } while (Math.abs(northing - n0 - m) >= 0.00001);
        double sin = Math.sin(phi), sec = 1.0 / Math.cos(phi);
        double tan = Math.tan(phi), tan2 = tan * tan, tan4 = tan2 * tan2;
        double nu = a * f0 / Math.sqrt(1.0 - e2 * sin * sin);
        double rho = a * f0 * (1.0 - e2) / Math.pow(1.0 - e2 * sin * sin, 1.5);
        double eta2 = nu / rho - 1.0;
        // de is the distance east of the central meridian; de = 0 gives latitude phi and longitude
        // lon0 exactly.
        double de = easting - e0;
        double vii = tan / (2.0 * rho * nu);
        double viii = tan / (24.0 * rho * Math.pow(nu, 3)) * (5.0 + 3.0 * tan2 + eta2 - 9.0 * tan2 * eta2);
        double ix = tan / (720.0 * rho * Math.pow(nu, 5)) * (61.0 + 90.0 * tan2 + 45.0 * tan4);
        double x = sec / nu;
        double xi = sec / (6.0 * Math.pow(nu, 3)) * (nu / rho + 2.0 * tan2);
        double xii = sec / (120.0 * Math.pow(nu, 5)) * (5.0 + 28.0 * tan2 + 24.0 * tan4);
        double xiia = sec / (5040.0 * Math.pow(nu, 7)) * (61.0 + 662.0 * tan2 + 1320.0 * tan4 + 720.0 * tan4 * tan2);
        Coordinate c = new Coordinate();
        // The point goes in at height 0 on the grid's ellipsoid, then gets the forward shift to
        // WGS84; the resulting height is dropped.
        ellipsoid.geodeticToCartesian(new Coordinate(
                phi - vii * de * de + viii * Math.pow(de, 4) - ix * Math.pow(de, 6),
                lon0 + x * de - xi * Math.pow(de, 3) + xii * Math.pow(de, 5) - xiia * Math.pow(de, 7), 0.0), c);
        CoordinateTransform.shift(c, toWgs84, 1.0);
        Coordinate g = new Coordinate();
        wgs84.cartesianToGeodetic(c, g);
        return new GeoPoint(Math.toDegrees(g.x), Math.toDegrees(g.y));
    }

    /** Meridian arc from the true origin's latitude to phi, scaled by F0. */
    private double meridianArc(double phi) {
        // The arc is zero at lat0, because every term carries dp or a sine of a multiple of dp.
        double dp = phi - lat0, sp = phi + lat0;
        return b * f0 * ((1.0 + n + 1.25 * n * n + 1.25 * n * n * n) * dp
                - (3.0 * n + 3.0 * n * n + 21.0 / 8.0 * n * n * n) * Math.sin(dp) * Math.cos(sp)
                + (15.0 / 8.0 * n * n + 15.0 / 8.0 * n * n * n) * Math.sin(2.0 * dp) * Math.cos(2.0 * sp)
                - 35.0 / 24.0 * n * n * n * Math.sin(3.0 * dp) * Math.cos(3.0 * sp));
    }

    /** Grid letters without I, as they index the 5 × 5 blocks of squares. */
    static final String LETTERS = "ABCDEFGHJKLMNOPQRSTUVWXYZ";

    /**
     * Reads a grid reference: letters followed by the easting and northing digits within the
     * square, either as two groups ("TQ 30000 80000") or as one even run ("TQ3000080000"). Each
     * group of fewer than 5 digits counts from the square's south-west corner ("TQ 3 8" is 30 km
     * east, 80 km north). Returns {letter indexes..., easting, northing}.
     */
    static double[] parse(String text, int letterCount) {
        // Trimming and upper-casing allow input like " tq 3 8 "; a null text throws
        // NullPointerException here.
        String ref = text.trim().toUpperCase();
        double[] result = new double[letterCount + 2];
        for (int i = 0; i < letterCount; i++) {
            if (ref.length() <= i || LETTERS.indexOf(ref.charAt(i)) < 0) throw new IllegalArgumentException(text);
            result[i] = LETTERS.indexOf(ref.charAt(i));
        }
        // Whatever follows the letters, with or without a space, is split on runs of whitespace.
        String[] groups = ref.substring(letterCount).trim().split("\\s+");
        // An even run is halved, so "3080" becomes 30 and 80. An odd run such as "308" stays one
        // group and is rejected. An empty remainder becomes two empty groups and fails the digit
        // check.
        if (groups.length == 1 && groups[0].length() % 2 == 0) {
            int half = groups[0].length() / 2;
            groups = new String[] {groups[0].substring(0, half), groups[0].substring(half)};
        }
        if (groups.length != 2) throw new IllegalArgumentException(text);
        for (int i = 0; i < 2; i++) {
            if (!groups[i].matches("[0-9]{1,5}")) throw new IllegalArgumentException(text);
            // Each group is padded to metres on its own: "30" becomes 30,000 and "8" becomes
            // 80,000, so groups of different lengths are accepted.
            result[letterCount + i] = Integer.parseInt(groups[i]) * Math.pow(10, 5 - groups[i].length());
        }
        return result;
    }
}
