/*
 * Turns LatLng points into text in the coordinate or grid format named by a string key, and
 * converts and formats areas, distances and bearings into the unit chosen in SettingsFragment. All
 * work happens in the nested Companion, and the outer static methods forward to its single
 * instance; formatCoordinateDefault is a static member of Companion and is not forwarded. Six
 * format keys are handed to CoordinateUtils. The British and Irish grid keys turn BritishGrid and
 * IrishGrid results into letter codes. Four keys evaluate a Transverse Mercator series inline, two
 * of them after moving the point through geocentric coordinates to a datum picked from
 * App.countryCode. Nothing is cached: preferences and the country code are read on every call, so
 * a settings change applies to the next result.
 */
package app.vellevo;

import android.content.SharedPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.drabelor.App;

import kotlin.math.MathKt;
import datum.Datum;
import app.geo.AddMultiplyAdd;
import app.geo.CoordinateUtils;
import app.geo.CosProduct;
import app.geo.Product5;
import app.geo.Product8;
import app.geo.Product9;
import app.geodesy.ProjectionFormulas;
import grid.BritishGrid;
import grid.GeoPoint;
import grid.IrishGrid;
import mathutil.ScalarMath;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import units.Angle;
import app.units.AngleUnit;
import units.AreaUnit;
import units.DistanceUnit;
import units.DistanceConverter;

/**
 * Formatting and unit-conversion helpers for coordinates, areas, distances and bearings.
 */
public final class GeoFormatter {

    /**
     * The one Companion instance that every outer static method calls. The companion has no
     * fields, so the only state it uses is SettingsFragment's preferences and App.countryCode,
     * read again on each call.
     */
    public static final Companion Companion = new Companion(null);

    // Static forms of the companion's methods for Kotlin callers, which read GeoFormatter.Companion
    // as the nested class rather than this field (what @JvmStatic would have generated).
    public static String formatCoordinate(LatLng ll, String format) { return Companion.formatCoordinate(ll, format); }
    /**
     * Each forwarder passes its arguments through unchanged and returns the companion's result, so
     * any change in behaviour belongs in Companion.
     */
    public static String formatDistance(double distance) { return Companion.formatDistance(distance); }
    public static double convertDistance(double distance) { return Companion.convertDistance(distance); }
    public static double toMetres(Double dist) { return Companion.toMetres(dist); }
    public static String formatArea(double area) { return Companion.formatArea(area); }
    public static int toBearingUnits(double bearing) { return Companion.toBearingUnits(bearing); }

    /**
     * Groups all the conversion logic. Its methods depend on one another only by sharing
     * preference keys and unit factors; none calls another, apart from formatCoordinateDefault
     * calling formatCoordinate.
     */
    public static final class Companion {

        /**
         * The marker argument is ignored; the outer class passes null when it creates its single
         * instance.
         */
        public Companion(DefaultConstructorMarker marker) {}

        // Applies the saved coordinate format when bit 2 of the mask is set
        public static String formatCoordinateDefault(Companion companion, LatLng ll, String format, int mask) {
            String coordfmt = format;
            // The caller's format is kept unless the mask has the value-2 bit set. In that case
            // the stored coordinateFormat preference replaces it, with "ddd" when the key is
            // absent. Example: mask 2 with no preferences loaded gives a null format, which
            // formatCoordinate switches on as an empty key and answers with an empty string.
            if ((mask & 2) != 0) {
                SharedPreferences prefs = SettingsFragment.prefs;
                if (prefs != null) {
                    coordfmt = prefs.getString("coordinateFormat", "ddd");
                } else {
                    coordfmt = null;
                }
            }
            // Calls through the companion passed in, not through this, so the helper works as a
            // static wrapper around any instance.
            return companion.formatCoordinate(ll, coordfmt);
        }

        /**
         * Normalises a bearing given in degrees, converts it to the compass unit chosen in
         * SettingsFragment, and rounds to the nearest int with Kotlin's roundToInt, which throws
         * on NaN.
         */
        public final int toBearingUnits(double bearing) {
            // Adding 360 before the remainder brings bearings from -360 up to just below 0 into
            // the 0..360 range. Java's % keeps the sign of the dividend, so -90 gives 270 and 720
            // gives 0, but -400 gives -40.
            double result = (bearing + 360) % 360;
            // The compass unit is matched by its full-circle count: 6400, 6000 and 400 select
            // AngleUnit.MIL, AngleUnit.SE and AngleUnit.G. Any other value, such as 360, leaves
            // the normalised degrees as they are.
            switch (SettingsFragment.Companion.getCompassUnit()) {
                case 6400: result = new Angle().degrees(result).inUnit(AngleUnit.MIL); break;
                // The SE result is multiplied by 1000 before rounding, so the returned int counts
                // thousandths of AngleUnit.SE rather than whole units.
                case 6000: result = new Angle().degrees(result).inUnit(AngleUnit.SE) * 1000; break;
                case 400:  result = new Angle().degrees(result).inUnit(AngleUnit.G);   break;
            }
            return MathKt.roundToInt(result);
        }

        /**
         * Formats an area that the code treats as AreaUnit.M into the preferred area unit. Digit
         * grouping follows the default locale, and the unit preference is appended with no space.
         */
        public final String formatArea(double area) {
            AreaUnit unit = AreaUnit.M;
            SharedPreferences prefs = SettingsFragment.prefs;
            // With no preferences loaded, selectedUnit is null and the area is printed
            // unconverted. A stored value that matches no case also falls to the default branch.
            String selectedUnit = prefs != null ? prefs.getString("areaUnit", "m²") : null;

            String newarea;
            if (selectedUnit != null) {
                switch (selectedUnit) {
                    case "mi²":
                        // Each converting case multiplies by the per-square-metre factor for its
                        // label, then divides by AreaUnit.M's factor. mi², ha and km² keep two
                        // decimals; ft² and yd² round to whole units. Example for ha: 25,000 times
                        // 1.0E-4 is 2.5 before that division.
                        newarea = String.format("%,.2f", 3.861021585424458E-7d * area / unit.factor);
                        break;
                    case "ft²":
                        newarea = String.format("%,.0f", 10.763910416709722d * area / unit.factor);
                        break;
                    case "ha":
                        newarea = String.format("%,.2f", 1.0E-4d * area / unit.factor);
                        break;
                    case "km²":
                        newarea = String.format("%,.2f", 1.0E-6d * area / unit.factor);
                        break;
                    case "yd²":
                        newarea = String.format("%,.0f", 1.1959900463010802d * area / unit.factor);
                        break;
                    default: // m²
                        // The m² branch prints the raw area without dividing by the factor.
                        // Example: 1234567.4 becomes "1,234,567" in a locale that groups thousands
                        // with commas.
                        newarea = String.format("%,.0f", area);
                        break;
                }
            } else {
                newarea = String.format("%,.0f", area);
            }
            Intrinsics.checkNotNullExpressionValue(newarea, "format(format, *args)");
            // The suffix is read from preferences a second time instead of reusing selectedUnit,
            // with the same "m²" default when the key is missing.
            SharedPreferences prefsNow = SettingsFragment.prefs;
            return newarea + (prefsNow != null ? prefsNow.getString("areaUnit", "m²") : null);
        }

        /**
         * Dispatches on a format key. A null key is switched as an empty string, and any key with
         * no case, null included, returns an empty string. sign is declared here but only the two
         * ED50 branches use it.
         */
        public final String formatCoordinate(LatLng ll, String format) {
            // Kotlin's Intrinsics throws at once for a null point, so no branch or CoordinateUtils
            // call ever sees one.
            Intrinsics.checkNotNullParameter(ll, "ll");
            int sign = 1;
            switch (format == null ? "" : format) {
                // utm, sk42, ddd, dms, dmm and mgrs are handed whole to CoordinateUtils; only the
                // grid and Transverse Mercator keys are computed in this method.
                case "utm": return CoordinateUtils.toUtmString(ll);
                case "sk42": return CoordinateUtils.toPulkovoString(ll);
                case "bng": {
                    Intrinsics.checkNotNullParameter(ll, "<this>");
                    BritishGrid bng = new BritishGrid(new GeoPoint(ll.latitude, ll.longitude));
                    // The 100 km square indices come from flooring easting and northing. The first
                    // letter depends on both: a northing index below 5 gives S or T, below 10
                    // gives N or O, otherwise H. T and O are chosen when the easting index is 5 or
                    // more.
                    int e100k = (int) Math.floor(bng.easting / 100000.0);
                    int n100k = (int) Math.floor(bng.northing / 100000.0);
                    String l1 = n100k < 5 ? (e100k < 5 ? "S" : "T") : (n100k < 10 ? (e100k < 5 ? "N" : "O") : "H");
                    int l2Code = (4 - n100k % 5) * 5 + 65 + e100k % 5;
                    // the letter I is skipped
                    String l2 = Character.toString((char) (l2Code >= 73 ? l2Code + 1 : l2Code));
                    // The remainders are whole metres, zero-padded to 5 digits: 5000 prints as
                    // "05000", so the easting and northing groups have equal width.
                    int e = (int) Math.floor((bng.easting - e100k * 100000) / 1.0);
                    int n = (int) Math.floor((bng.northing - n100k * 100000) / 1.0);
                    // Locale.ROOT keeps the digits ASCII on any device, unlike the area and
                    // distance String.format calls in this class, which use the default locale.
                    return l1.toUpperCase() + l2.toUpperCase() + String.format(java.util.Locale.ROOT, " %05d %05d", e, n);
                }
                case "ddd": return CoordinateUtils.formatDecimalCoords(ll);
                case "dms": return CoordinateUtils.formatMinuteCoords(ll);
                case "dmm": return CoordinateUtils.formatDegreeMinutes(ll);
                case "mgrs": return CoordinateUtils.formatLatLng(ll);
                case "igr": {
                    Intrinsics.checkNotNullParameter(ll, "<this>");
                    IrishGrid igb = new IrishGrid(new GeoPoint(ll.latitude, ll.longitude));
                    // Both indices count 100 km squares. The letter arithmetic
                    // assumes each index is between 0 and 4.
                    int e100k = (int) Math.floor(igb.easting / 100000.0);
                    int n100k = (int) Math.floor(igb.northing / 100000.0);
                    int letterCode = (4 - n100k) * 5 + 65 + e100k;
                    // the letter I is skipped
                    String l = Character.toString((char) (letterCode >= 73 ? letterCode + 1 : letterCode));
                    int e = (int) Math.floor((igb.easting - e100k * 100000) / 1.0);
                    int n = (int) Math.floor((igb.northing - n100k * 100000) / 1.0);
                    return l.toUpperCase() + String.format(java.util.Locale.ROOT, " %05d %05d", e, n);
                }
                // A Transverse Mercator series in deltaLon for 3-degree zones, with scale 1.0 and
                // an easting offset of 500000. itrf6, ed503 and ed506 repeat the same coefficient
                // chain, the ED50 ones with other eta2, radiusN and arc constants, so a correction
                // to one series term has to be made in all four.
                case "itrf3": { // Turkish TM 3°
                    Intrinsics.checkNotNullParameter(ll, "<this>");
                    double lat = ll.latitude;
                    double lng = ll.longitude;
                    // Latitude is converted to radians with pi/180. Longitude stays in degrees,
                    // and deltaLon is used in degrees throughout the series.
                    double phi = lat * 0.017453292519943295;
                    double tan = Math.tan(phi);
                    // Rounds the longitude to the nearest multiple of 3. Example: 32.8 gives
                    // floor(34.3/3)*3 = 33 and deltaLon -0.2; 35.1 gives 36 and deltaLon -0.9.
                    double centralMeridian = Math.floor((lng + 1.5) / 3.0) * 3.0;
                    double deltaLon = lng - centralMeridian;
                    // eta2 and radiusN feed every coefficient below, so they have to be computed
                    // before the coefficient chain.
                    double eta2 = ProjectionFormulas.cosProduct(phi, Math.cos(phi), 0.006739498086922347);
                    double radiusN = ProjectionFormulas.divideBySqrtSum(eta2, 1.0, 6.399593630032283E06);
                    double cosPhi = Math.cos(phi);
                    double nCos = radiusN * cosPhi;
                    // Dividing by 57.29577951308232, the number of degrees in a radian, lets the
                    // first-order easting term take deltaLon in degrees.
                    double eastingCoef1 = nCos / 57.29577951308232;
                    double nCos2 = nCos * cosPhi;
                    double northingCoef2 = tan * nCos2 / 6565.612700023488;
                    double nCos3 = nCos2 * cosPhi;
                    double tan2 = tan * tan;
                    double eastingCoef3 = nCos3 / 1.1285456928865167E06 * (1.0 - tan2 + eta2);
                    double northingCoef4 = (5.0 - tan2 + (9.0 * eta2 + 4.0 * eta2 * eta2))
                            * (radiusN * tan * cosPhi * cosPhi * cosPhi * cosPhi / 2.5864362076025832E08);
                    double nCos5 = nCos3 * cosPhi * cosPhi;
                    double tan4 = tan2 * tan * tan;
                    double eastingPoly5 = 14.0 * eta2 + ProjectionFormulas.offsetMinusProduct(tan, 18.0, tan, 5.0) + tan4;
                    double eastingCoef5 = ProjectionFormulas.scaledDifference(eta2, 58.0, tan, tan, eastingPoly5,
                            nCos5 / 7.40959393377252E10);
                    double nCos6 = nCos5 * cosPhi;
                    double northingCoef6 = ProjectionFormulas.scaledDifference(tan, 330.0, tan, eta2,
                            61.0 - 58.0 * tan * tan + 270.0 * eta2 + tan4, tan * nCos6 / 2.547230761865416E13);
                    double nCos7 = nCos6 * cosPhi;
                    double tan6 = tan4 * tan * tan;
                    double eastingCoef7 = (ProjectionFormulas.productOf5Plus(tan, 179.0, tan, tan, tan,
                            ProjectionFormulas.offsetMinusProduct(tan, 479.0, tan, 61.0)) - tan6)
                            * (nCos7 / (1.654534400405919E07 * cosPhi * 57.29577951308232 * 57.29577951308232
                            * 57.29577951308232 * 57.29577951308232));
                    // Product9 receives northingCoef8 with eight deltaLon factors, and Product8
                    // below receives eastingCoef7 with seven, in line with the coefficient
                    // numbering. The easting uses orders 1, 3, 5 and 7 and the northing uses
                    // orders 2, 4, 6 and 8 added to arc.
                    double northingCoef8 = cosPhi * nCos7 * tan / 4.682756579198342E18
                            * (Product5.product5(tan, 543.0, tan, tan, tan)
                            + ProjectionFormulas.offsetMinusProduct(tan, 3111.0, tan, 1385.0) - tan6);
                    // meridian arc length
                    double arc = ProjectionFormulas.sineScaled(phi, 10.0, -7.228733055449504e-15,
                            ProjectionFormulas.seriesSum(phi, 8.0, 4.891834219241438e-12,
                            ProjectionFormulas.seriesSum(phi, 6.0, -3.452625482178586e-09,
                            ProjectionFormulas.seriesSum(phi, 4.0, 2.6435421111358393e-06,
                            ProjectionFormulas.seriesSum(phi, 2.0, -0.0025188284169838306, phi)))), 6.367449143702611E06);
                    // northing stays 0.0 when phi is exactly 0, because neither branch below runs
                    // at the equator.
                    double northing;
                    // In the north, the series sum is multiplied by the zone scale, 1.0 here, and
                    // no offset is added.
                    if (phi > 0.0) {
                        northing = (Product9.product9(northingCoef8, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                                deltaLon, deltaLon, deltaLon)
                                + ProjectionFormulas.productOf7Plus(northingCoef6, deltaLon, deltaLon, deltaLon, deltaLon,
                                deltaLon, deltaLon,
                                ProjectionFormulas.productOf5Plus(northingCoef4, deltaLon, deltaLon, deltaLon, deltaLon,
                                ProjectionFormulas.productOf3Plus(northingCoef2, deltaLon, deltaLon, arc)))) * 1.0;
                    } else {
                        northing = 0.0;
                    }
                    // South of the equator, the same two series terms go to AddMultiplyAdd
                    // together with the scale and an offset of 1E07.
                    if (phi < 0.0) {
                        northing = AddMultiplyAdd.addMultiplyAdd(
                                Product9.product9(northingCoef8, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                                deltaLon, deltaLon, deltaLon),
                                ProjectionFormulas.productOf7Plus(northingCoef6, deltaLon, deltaLon, deltaLon, deltaLon,
                                deltaLon, deltaLon,
                                ProjectionFormulas.productOf5Plus(northingCoef4, deltaLon, deltaLon, deltaLon, deltaLon,
                                ProjectionFormulas.productOf3Plus(northingCoef2, deltaLon, deltaLon, arc))), 1.0, 1E07);
                    }
                    // Easting passes the odd-order series, the scale and 500000.0 to
                    // AddMultiplyAdd, in the same argument order as the southern northing.
                    double easting = AddMultiplyAdd.addMultiplyAdd(
                            Product8.product8(eastingCoef7, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                            deltaLon),
                            ProjectionFormulas.productOf6Plus(eastingCoef5, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                            ProjectionFormulas.productOf4Plus(eastingCoef3, deltaLon, deltaLon, deltaLon,
                            eastingCoef1 * deltaLon)), 1.0, 500000.0);
                    // The result is the central meridian, easting and northing, separated by
                    // single spaces and followed by a trailing space. Math.round rounds each value
                    // half up to a long, so fractions of a metre are dropped.
                    String result = Math.round(centralMeridian) + " " + Math.round(easting) + " " + Math.round(northing) + " ";
                    Intrinsics.checkNotNullExpressionValue(result, "getTrItrf_3String(this)");
                    return result;
                }
                case "itrf6": { // Turkish TM 6°
                    Intrinsics.checkNotNullParameter(ll, "<this>");
                    double lat = ll.latitude;
                    double lng = ll.longitude;
                    double phi = lat * 0.017453292519943295;
                    double tan = Math.tan(phi);
                    // 6-degree zones put the central meridian in the middle of each zone. Example:
                    // 32.8 gives floor(5.47)*6+3 = 33, and 35.1 also gives 33 with deltaLon 2.1,
                    // where itrf3 would pick 36.
                    double centralMeridian = Math.floor(lng / 6.0) * 6.0 + 3.0;
                    double deltaLon = lng - centralMeridian;
                    double eta2 = ProjectionFormulas.cosProduct(phi, Math.cos(phi), 0.006739498086922347);
                    double radiusN = ProjectionFormulas.divideBySqrtSum(eta2, 1.0, 6.399593630032283E06);
                    double cosPhi = Math.cos(phi);
                    double nCos = radiusN * cosPhi;
                    double eastingCoef1 = nCos / 57.29577951308232;
                    double nCos2 = nCos * cosPhi;
                    double northingCoef2 = tan * nCos2 / 6565.612700023488;
                    double nCos3 = nCos2 * cosPhi;
                    double tan2 = tan * tan;
                    double eastingCoef3 = nCos3 / 1.1285456928865167E06 * (1.0 - tan2 + eta2);
                    double northingCoef4 = (5.0 - tan2 + (9.0 * eta2 + 4.0 * eta2 * eta2))
                            * (radiusN * tan * cosPhi * cosPhi * cosPhi * cosPhi / 2.5864362076025832E08);
                    double nCos5 = nCos3 * cosPhi * cosPhi;
                    double tan4 = tan2 * tan * tan;
                    double eastingPoly5 = 14.0 * eta2 + ProjectionFormulas.offsetMinusProduct(tan, 18.0, tan, 5.0) + tan4;
                    double eastingCoef5 = ProjectionFormulas.scaledDifference(eta2, 58.0, tan, tan, eastingPoly5,
                            nCos5 / 7.40959393377252E10);
                    double nCos6 = nCos5 * cosPhi;
                    double northingCoef6 = ProjectionFormulas.scaledDifference(tan, 330.0, tan, eta2,
                            61.0 - 58.0 * tan * tan + 270.0 * eta2 + tan4, tan * nCos6 / 2.547230761865416E13);
                    double nCos7 = nCos6 * cosPhi;
                    double tan6 = tan4 * tan * tan;
                    // The same product as eastingCoef7 in itrf3, with its factors in the other
                    // order, so the two agree up to floating-point rounding.
                    double eastingCoef7 = nCos7 / (1.654534400405919E07 * cosPhi * 57.29577951308232 * 57.29577951308232
                            * 57.29577951308232 * 57.29577951308232)
                            * (ProjectionFormulas.productOf5Plus(tan, 179.0, tan, tan, tan,
                            ProjectionFormulas.offsetMinusProduct(tan, 479.0, tan, 61.0)) - tan6);
                    double northingCoef8 = cosPhi * nCos7 * tan / 4.682756579198342E18
                            * (Product5.product5(tan, 543.0, tan, tan, tan)
                            + ProjectionFormulas.offsetMinusProduct(tan, 3111.0, tan, 1385.0) - tan6);
                    // meridian arc length
                    double arc = ProjectionFormulas.sineScaled(phi, 10.0, -7.228733055449504e-15,
                            ProjectionFormulas.seriesSum(phi, 8.0, 4.891834219241438e-12,
                            ProjectionFormulas.seriesSum(phi, 6.0, -3.452625482178586e-09,
                            ProjectionFormulas.seriesSum(phi, 4.0, 2.6435421111358393e-06,
                            ProjectionFormulas.seriesSum(phi, 2.0, -0.0025188284169838306, phi)))), 6.367449143702611E06);
                    double northing;
                    if (phi > 0.0) {
                        // Unlike itrf3, the northern northing, the southern northing and the
                        // easting all use scale 0.9996.
                        northing = (Product9.product9(northingCoef8, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                                deltaLon, deltaLon, deltaLon)
                                + ProjectionFormulas.productOf7Plus(northingCoef6, deltaLon, deltaLon, deltaLon, deltaLon,
                                deltaLon, deltaLon,
                                ProjectionFormulas.productOf5Plus(northingCoef4, deltaLon, deltaLon, deltaLon, deltaLon,
                                ProjectionFormulas.productOf3Plus(northingCoef2, deltaLon, deltaLon, arc)))) * 0.9996;
                    } else {
                        northing = 0.0;
                    }
                    if (phi < 0.0) {
                        northing = AddMultiplyAdd.addMultiplyAdd(
                                Product9.product9(northingCoef8, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                                deltaLon, deltaLon, deltaLon),
                                ProjectionFormulas.productOf7Plus(northingCoef6, deltaLon, deltaLon, deltaLon, deltaLon,
                                deltaLon, deltaLon,
                                ProjectionFormulas.productOf5Plus(northingCoef4, deltaLon, deltaLon, deltaLon, deltaLon,
                                ProjectionFormulas.productOf3Plus(northingCoef2, deltaLon, deltaLon, arc))), 0.9996, 1E07);
                    }
                    double easting = AddMultiplyAdd.addMultiplyAdd(
                            Product8.product8(eastingCoef7, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                            deltaLon),
                            ProjectionFormulas.productOf6Plus(eastingCoef5, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                            ProjectionFormulas.productOf4Plus(eastingCoef3, deltaLon, deltaLon, deltaLon,
                            eastingCoef1 * deltaLon)), 0.9996, 500000.0);
                    String result = Math.round(centralMeridian) + " " + Math.round(easting) + " " + Math.round(northing) + " ";
                    Intrinsics.checkNotNullExpressionValue(result, "getTrItrf_6String(this)");
                    return result;
                }
                case "ed503":
                    {
                        Intrinsics.checkNotNullParameter(ll, "<this>");
                        double lat = ll.latitude;
                        double lng = ll.longitude;
                        // The datum's dx, dy and dz are the only inputs that depend on the
                        // country. App.countryCode equal to TR in any letter case selects
                        // Datum.TURKEY; any other value, null included, keeps Datum.STANDARD.
                        Datum datum = Datum.STANDARD;
                        if ("TR".equalsIgnoreCase(App.countryCode)) {
                            datum = Datum.TURKEY;
                        }
                        // geocentric coordinates
                        double latRad = lat * 0.017453292519943295;
                        double lon = lng * 0.017453292519943295;
                        double sinLat = Math.sin(latRad);
                        // primeVertical is the prime-vertical radius at this latitude for the
                        // first set of constants. sinLat and the second Math.sin call give the
                        // same value, so this uses the square of the sine.
                        double primeVertical = 6.378137E06 / Math.sqrt(1.0 - Math.sin(latRad) * sinLat * 0.006694381316844346);
                        double sinLon = Math.sin(lon);
                        double radius = primeVertical + 0.0;
                        double y = CosProduct.cosProduct(latRad, sinLon, radius);
                        double x = CosProduct.cosProduct(latRad, Math.cos(lon), radius);
                        // The geocentric values come from the input latitude before any shift: y
                        // uses sinLon, x uses cos(lon), both with the same radius, and z passes
                        // primeVertical and the sine of the latitude to ScalarMath.
                        double z = ScalarMath.compute(primeVertical, 0.9933056186831557, 0.0, Math.sin(latRad));
                        // datum shift
                        double x2 = ProjectionFormulas.linearSum(x, -1.0347e-06,
                                x * 1.0 + (2.2970472210969813e-06 * y + 1.4544410433286077e-09 * z), datum.dx);
                        // Each shifted coordinate takes its original value, the shared coefficient
                        // -1.0347e-06, a mix of all three original coordinates through small cross
                        // factors, and one translation from the datum. All of x, y and z must be
                        // ready before any of x2, y2 and z2 is computed.
                        double y2 = ProjectionFormulas.linearSum(y, -1.0347e-06,
                                -2.2970472210969813e-06 * x + (y * 1.0 + 8.872090364304508e-08 * z), datum.dy);
                        double z2 = ProjectionFormulas.linearSum(z, -1.0347e-06,
                                x * -1.4544410433286077e-09 + (y * -8.872090364304508e-08 + z * 1.0), datum.dz);
                        // back to geographic coordinates, longitude now in degrees
                        if (x2 >= 0.0) {
                            // For x2 >= 0, atan(y2/x2) already lies in the right half-plane. At x2
                            // == 0 the division gives an infinity, and atan returns +90 or -90 for
                            // a nonzero y2.
                            lon = Math.atan(y2 / x2) * 57.29577951308232;
                        }
                        // sign, set to 1 at the top of the method, records the sign of x2 so the
                        // next two checks can add or subtract 180 for the left half-plane.
                        // Example: x2 = -1 and y2 = 1 give atan(-1) = -45, plus 180 = 135.
                        if (!(x2 > 0.0)) {
                            if (x2 == 0.0) {
                                sign = 0;
                            } else {
                                sign = -1;
                            }
                        }
                        if (sign < 0 && y2 >= 0.0) {
                            lon = Math.atan(y2 / x2) * 57.29577951308232 + 180.0;
                        }
                        if (sign < 0 && y2 < 0.0) {
                            lon = Math.atan(y2 / x2) * 57.29577951308232 - 180.0;
                        }
                        // p combines y2 and x2 through sqrtProductPlus. theta is an auxiliary
                        // angle for a single, non-iterative latitude estimate using the second set
                        // of constants.
                        double p = ProjectionFormulas.sqrtProductPlus(y2, y2, x2 * x2);
                        double theta = Math.atan((6.378388E06 / Math.sqrt(p * p + z2 * z2) * 0.006722670021691465
                                + 0.9966329966333186) * z2 / p);
                        double sinTheta = Math.sin(theta);
                        double latNumerator = z2 * 0.9966329966333186 + Math.sin(theta) * 42879.797794316575 * sinTheta * sinTheta;
                        double cosTheta = Math.cos(theta);
                        // Latitude is found from the cubes of sin theta and cos theta and
                        // converted to degrees here, then back to radians as phi. From this point
                        // lon already holds degrees for the shifted datum.
                        double latDeg = Math.atan(latNumerator
                                / ((p - Math.cos(theta) * 42879.797794316575 * cosTheta * cosTheta) * 0.9966329966333186))
                                * 57.29577951308232;
                        // Transverse Mercator projection
                        double phi = latDeg * 0.017453292519943295;
                        double tan = Math.tan(phi);
                        // The zone is chosen from the shifted longitude, so a point near a zone
                        // edge can fall in a different zone than the same point formatted with
                        // itrf3.
                        double centralMeridian = Math.floor((1.5 + lon) / 3.0) * 3.0;
                        double deltaLon = lon - centralMeridian;
                        // From here the series matches itrf3 except for this datum's eta2
                        // constant, radiusN constant and arc coefficients; the scale stays 1.0.
                        double eta2 = ProjectionFormulas.cosProduct(phi, Math.cos(phi), 0.006768170196573675);
                        double radiusN = ProjectionFormulas.divideBySqrtSum(eta2, 1.0, 6.39993660810604E06);
                        double cosPhi = Math.cos(phi);
                        double nCos = radiusN * cosPhi;
                        double eastingCoef1 = nCos / 57.29577951308232;
                        double nCos2 = nCos * cosPhi;
                        double northingCoef2 = tan * nCos2 / 6565.612700023488;
                        double nCos3 = nCos2 * cosPhi;
                        double tan2 = tan * tan;
                        double eastingCoef3 = nCos3 / 1.1285456928865167E06 * (1.0 - tan2 + eta2);
                        double northingCoef4 = (5.0 - tan2 + (9.0 * eta2 + 4.0 * eta2 * eta2))
                                * (radiusN * tan * cosPhi * cosPhi * cosPhi * cosPhi / 2.5864362076025832E08);
                        double nCos5 = nCos3 * cosPhi * cosPhi;
                        double tan4 = tan2 * tan * tan;
                        double eastingPoly5 = 14.0 * eta2 + ProjectionFormulas.offsetMinusProduct(tan, 18.0, tan, 5.0) + tan4;
                        double eastingCoef5 = ProjectionFormulas.scaledDifference(eta2, 58.0, tan, tan, eastingPoly5,
                                nCos5 / 7.40959393377252E10);
                        double nCos6 = nCos5 * cosPhi;
                        double northingCoef6 = ProjectionFormulas.scaledDifference(tan, 330.0, tan, eta2,
                                61.0 - 58.0 * tan * tan + 270.0 * eta2 + tan4, tan * nCos6 / 2.547230761865416E13);
                        double nCos7 = nCos6 * cosPhi;
                        double tan6 = tan4 * tan * tan;
                        double poly7 = ProjectionFormulas.offsetMinusProduct(tan, 479.0, tan, 61.0);
                        double eastingCoef7 = nCos7 / (1.654534400405919E07 * cosPhi * 57.29577951308232 * 57.29577951308232
                                * 57.29577951308232 * 57.29577951308232)
                                * (ProjectionFormulas.productOf5Plus(tan, 179.0, tan, tan, tan, poly7) - tan6);
                        double northingCoef8 = cosPhi * nCos7 * tan / 4.682756579198342E18
                                * (Product5.product5(tan, 543.0, tan, tan, tan)
                                + ProjectionFormulas.offsetMinusProduct(tan, 3111.0, tan, 1385.0) - tan6);
                        // meridian arc length
                        double arc = ProjectionFormulas.sineScaled(phi, 10.0, -7.383287807074466e-15,
                                ProjectionFormulas.seriesSum(phi, 8.0, 4.9753291704711315e-12,
                                ProjectionFormulas.seriesSum(phi, 6.0, -3.496729456522545e-09,
                                ProjectionFormulas.seriesSum(phi, 4.0, 2.666006918304964e-06,
                                ProjectionFormulas.seriesSum(phi, 2.0, -0.002529508263491794, phi)))), 6.367654500058608E06);
                        double northing;
                        if (phi > 0.0) {
                            northing = (Product9.product9(northingCoef8, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                                    deltaLon, deltaLon, deltaLon)
                                    + ProjectionFormulas.productOf7Plus(northingCoef6, deltaLon, deltaLon, deltaLon, deltaLon,
                                    deltaLon, deltaLon,
                                    ProjectionFormulas.productOf5Plus(northingCoef4, deltaLon, deltaLon, deltaLon, deltaLon,
                                    ProjectionFormulas.productOf3Plus(northingCoef2, deltaLon, deltaLon, arc)))) * 1.0;
                        } else {
                            northing = 0.0;
                        }
                        if (phi < 0.0) {
                            northing = AddMultiplyAdd.addMultiplyAdd(
                                    Product9.product9(northingCoef8, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                                    deltaLon, deltaLon, deltaLon),
                                    ProjectionFormulas.productOf7Plus(northingCoef6, deltaLon, deltaLon, deltaLon, deltaLon,
                                    deltaLon, deltaLon,
                                    ProjectionFormulas.productOf5Plus(northingCoef4, deltaLon, deltaLon, deltaLon, deltaLon,
                                    ProjectionFormulas.productOf3Plus(northingCoef2, deltaLon, deltaLon, arc))), 1.0, 1E07);
                        }
                        double easting = AddMultiplyAdd.addMultiplyAdd(
                                Product8.product8(eastingCoef7, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                                deltaLon),
                                ProjectionFormulas.productOf6Plus(eastingCoef5, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                                ProjectionFormulas.productOf4Plus(eastingCoef3, deltaLon, deltaLon, deltaLon,
                                eastingCoef1 * deltaLon)), 1.0, 500000.0);
                        String result = Math.round(centralMeridian) + " " + Math.round(easting) + " " + Math.round(northing) + " ";
                        Intrinsics.checkNotNullExpressionValue(result, "getTrEd50_3String(this)");
                        return result;
                    }
                // Uses the same datum shift and latitude recovery as ed503; only the zone rule and
                // the 0.9996 scale differ.
                case "ed506":
                    {
                        Intrinsics.checkNotNullParameter(ll, "<this>");
                        double lat = ll.latitude;
                        double lng = ll.longitude;
                        Datum datum = Datum.STANDARD;
                        if ("TR".equalsIgnoreCase(App.countryCode)) {
                            datum = Datum.TURKEY;
                        }
                        // geocentric coordinates
                        double latRad = lat * 0.017453292519943295;
                        double lon = lng * 0.017453292519943295;
                        double sinLat = Math.sin(latRad);
                        double primeVertical = 6.378137E06 / Math.sqrt(1.0 - Math.sin(latRad) * sinLat * 0.006694381316844346);
                        double sinLon = Math.sin(lon);
                        double radius = primeVertical + 0.0;
                        double y = CosProduct.cosProduct(latRad, sinLon, radius);
                        double x = CosProduct.cosProduct(latRad, Math.cos(lon), radius);
                        double z = ScalarMath.compute(primeVertical, 0.9933056186831557, 0.0, Math.sin(latRad));
                        // datum shift
                        double x2 = ProjectionFormulas.linearSum(x, -1.0347e-06,
                                x * 1.0 + (2.2970472210969813e-06 * y + 1.4544410433286077e-09 * z), datum.dx);
                        double y2 = ProjectionFormulas.linearSum(y, -1.0347e-06,
                                -2.2970472210969813e-06 * x + (y * 1.0 + 8.872090364304508e-08 * z), datum.dy);
                        double z2 = ProjectionFormulas.linearSum(z, -1.0347e-06,
                                x * -1.4544410433286077e-09 + (y * -8.872090364304508e-08 + z * 1.0), datum.dz);
                        // back to geographic coordinates, longitude now in degrees
                        if (x2 >= 0.0) {
                            lon = Math.atan(y2 / x2) * 57.29577951308232;
                        }
                        if (!(x2 > 0.0)) {
                            if (x2 == 0.0) {
                                sign = 0;
                            } else {
                                sign = -1;
                            }
                        }
                        if (sign < 0 && y2 >= 0.0) {
                            lon = Math.atan(y2 / x2) * 57.29577951308232 + 180.0;
                        }
                        if (sign < 0 && y2 < 0.0) {
                            lon = Math.atan(y2 / x2) * 57.29577951308232 - 180.0;
                        }
                        double p = ProjectionFormulas.sqrtProductPlus(y2, y2, x2 * x2);
                        double theta = Math.atan((6.378388E06 / Math.sqrt(p * p + z2 * z2) * 0.006722670021691465
                                + 0.9966329966333186) * z2 / p);
                        double sinTheta = Math.sin(theta);
                        double latNumerator = z2 * 0.9966329966333186 + Math.sin(theta) * 42879.797794316575 * sinTheta * sinTheta;
                        double cosTheta = Math.cos(theta);
                        double latDeg = Math.atan(latNumerator
                                / ((p - Math.cos(theta) * 42879.797794316575 * cosTheta * cosTheta) * 0.9966329966333186))
                                * 57.29577951308232;
                        // Transverse Mercator projection
                        double phi = latDeg * 0.017453292519943295;
                        double tan = Math.tan(phi);
                        // Example: a shifted longitude of 35.1 gives centre 33 here, where ed503's
                        // 3-degree rule gives 36.
                        double centralMeridian = Math.floor(lon / 6.0) * 6.0 + 3.0;
                        double deltaLon = lon - centralMeridian;
                        double eta2 = ProjectionFormulas.cosProduct(phi, Math.cos(phi), 0.006768170196573675);
                        double radiusN = ProjectionFormulas.divideBySqrtSum(eta2, 1.0, 6.39993660810604E06);
                        double cosPhi = Math.cos(phi);
                        double nCos = radiusN * cosPhi;
                        double eastingCoef1 = nCos / 57.29577951308232;
                        double nCos2 = nCos * cosPhi;
                        double northingCoef2 = tan * nCos2 / 6565.612700023488;
                        double nCos3 = nCos2 * cosPhi;
                        double tan2 = tan * tan;
                        double eastingCoef3 = nCos3 / 1.1285456928865167E06 * (1.0 - tan2 + eta2);
                        double northingCoef4 = (5.0 - tan2 + (9.0 * eta2 + 4.0 * eta2 * eta2))
                                * (radiusN * tan * cosPhi * cosPhi * cosPhi * cosPhi / 2.5864362076025832E08);
                        double nCos5 = nCos3 * cosPhi * cosPhi;
                        double tan4 = tan2 * tan * tan;
                        double eastingCoef5 = ProjectionFormulas.scaledDifference(eta2, 58.0, tan, tan,
                                14.0 * eta2 + ProjectionFormulas.offsetMinusProduct(tan, 18.0, tan, 5.0) + tan4,
                                nCos5 / 7.40959393377252E10);
                        double nCos6 = nCos5 * cosPhi;
                        double northingCoef6 = ProjectionFormulas.scaledDifference(tan, 330.0, tan, eta2,
                                61.0 - 58.0 * tan * tan + 270.0 * eta2 + tan4, tan * nCos6 / 2.547230761865416E13);
                        double nCos7 = nCos6 * cosPhi;
                        double tan6 = tan4 * tan * tan;
                        double poly7 = ProjectionFormulas.offsetMinusProduct(tan, 479.0, tan, 61.0);
                        double eastingCoef7 = nCos7 / (1.654534400405919E07 * cosPhi * 57.29577951308232 * 57.29577951308232
                                * 57.29577951308232 * 57.29577951308232)
                                * (ProjectionFormulas.productOf5Plus(tan, 179.0, tan, tan, tan, poly7) - tan6);
                        double northingCoef8 = cosPhi * nCos7 * tan / 4.682756579198342E18
                                * (Product5.product5(tan, 543.0, tan, tan, tan)
                                + ProjectionFormulas.offsetMinusProduct(tan, 3111.0, tan, 1385.0) - tan6);
                        // meridian arc length
                        double arc = ProjectionFormulas.sineScaled(phi, 10.0, -7.383287807074466e-15,
                                ProjectionFormulas.seriesSum(phi, 8.0, 4.9753291704711315e-12,
                                ProjectionFormulas.seriesSum(phi, 6.0, -3.496729456522545e-09,
                                ProjectionFormulas.seriesSum(phi, 4.0, 2.666006918304964e-06,
                                ProjectionFormulas.seriesSum(phi, 2.0, -0.002529508263491794, phi)))), 6.367654500058608E06);
                        double northing;
                        if (phi > 0.0) {
                            // northingSum is held in a local here, but it is the same
                            // productOf3Plus call that the southern branch nests inline, so both
                            // hemispheres share the arc and second-order term.
                            double northingSum = ProjectionFormulas.productOf3Plus(northingCoef2, deltaLon, deltaLon, arc);
                            northing = (Product9.product9(northingCoef8, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                                    deltaLon, deltaLon, deltaLon)
                                    + ProjectionFormulas.productOf7Plus(northingCoef6, deltaLon, deltaLon, deltaLon, deltaLon,
                                    deltaLon, deltaLon,
                                    ProjectionFormulas.productOf5Plus(northingCoef4, deltaLon, deltaLon, deltaLon, deltaLon,
                                    northingSum))) * 0.9996;
                        } else {
                            northing = 0.0;
                        }
                        if (phi < 0.0) {
                            northing = AddMultiplyAdd.addMultiplyAdd(
                                    Product9.product9(northingCoef8, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                                    deltaLon, deltaLon, deltaLon),
                                    ProjectionFormulas.productOf7Plus(northingCoef6, deltaLon, deltaLon, deltaLon, deltaLon,
                                    deltaLon, deltaLon,
                                    ProjectionFormulas.productOf5Plus(northingCoef4, deltaLon, deltaLon, deltaLon, deltaLon,
                                    ProjectionFormulas.productOf3Plus(northingCoef2, deltaLon, deltaLon, arc))), 0.9996, 1E07);
                        }
                        double easting = AddMultiplyAdd.addMultiplyAdd(
                                Product8.product8(eastingCoef7, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                                deltaLon),
                                ProjectionFormulas.productOf6Plus(eastingCoef5, deltaLon, deltaLon, deltaLon, deltaLon, deltaLon,
                                ProjectionFormulas.productOf4Plus(eastingCoef3, deltaLon, deltaLon, deltaLon,
                                eastingCoef1 * deltaLon)), 0.9996, 500000.0);
                        String result = Math.round(centralMeridian) + " " + Math.round(easting) + " " + Math.round(northing) + " ";
                        Intrinsics.checkNotNullExpressionValue(result, "getTrEd50_6String(this)");
                        return result;
                    }
                // Reached by any key with no case, including the empty string that a null format
                // becomes.
                default:
                    return "";
            }
        }

        /**
         * Converts a value that the code treats as DistanceUnit.M into the preferred unit, without
         * formatting. A null preference, "m" or any other unit not listed returns the input
         * unchanged. Its factors repeat formatDistance's, so the two must change together.
         */
        public final double convertDistance(double distance) {
            DistanceUnit unit = DistanceUnit.M;
            String selectedUnit = SettingsFragment.Companion.getDistanceUnit();
            if (selectedUnit == null) return distance;
            switch (selectedUnit) {
                case "ft": {
                    DistanceConverter c = new DistanceConverter();
                    // DistanceConverter receives itself as its first argument and is then read
                    // back with getFeet, so the converted value is taken from this new instance,
                    // not from a return value of convert.
                    c.convert(c, distance, unit);
                    distance = c.getFeet();
                    break;
                }
                case "mi":
                    // mi, nmi and yd multiply by a per-metre factor, then divide by
                    // DistanceUnit.M's factor. Example: 1000 in miles is 1000 *
                    // 6.213711922373339E-4 = 0.6214 before that division.
                    distance = ((distance * 6.213711922373339E-4d) / unit.factor);
                    break;
                case "nmi":
                    distance = ((distance * 5.399568034557236E-4d) / unit.factor);
                    break;
                case "yd":
                    distance = ((distance * 1.0936132983377078d) / unit.factor);
                    break;
            }
            return distance;
        }

        /**
         * Formats a distance in the preferred unit with the unit label appended and no space. Feet
         * and yards round to whole numbers; miles and nautical miles keep two decimals.
         */
        public final String formatDistance(double distance) {
            DistanceUnit unit = DistanceUnit.M;
            String selectedUnit = SettingsFragment.Companion.getDistanceUnit();
            String string;
            // A null preference, "m" or any other unit not listed skips the switch and reaches the
            // metre format at the end.
            if (selectedUnit != null) {
                switch (selectedUnit) {
                    case "ft": {
                        DistanceConverter c = new DistanceConverter();
                        c.convert(c, distance, unit);
                        string = String.format("%,.0f", c.getFeet());
                        Intrinsics.checkNotNullExpressionValue(string, "format(format, *args)");
                        return string + "ft";
                    }
                    case "mi":
                        string = String.format("%,.2f", (distance * 6.213711922373339E-4d) / unit.factor);
                        Intrinsics.checkNotNullExpressionValue(string, "format(format, *args)");
                        return string + "mi";
                    case "nmi":
                        string = String.format("%,.2f", (distance * 5.399568034557236E-4d) / unit.factor);
                        Intrinsics.checkNotNullExpressionValue(string, "format(format, *args)");
                        return string + "nmi";
                    case "yd":
                        string = String.format("%,.0f", (distance * 1.0936132983377078d) / unit.factor);
                        Intrinsics.checkNotNullExpressionValue(string, "format(format, *args)");
                        return string + "yd";
                }
            }
            // Formatter rounds half up and groups digits by the default locale. Example: 1234.5
            // becomes "1,235m" where commas group thousands.
            string = String.format("%,.0f", distance);
            Intrinsics.checkNotNullExpressionValue(string, "format(format, *args)");
            return string + "m";
        }

        /**
         * Goes the opposite way from convertDistance: here the selected unit is the source unit
         * passed to DistanceConverter, where convertDistance passes DistanceUnit.M. A null input
         * returns 0.0 before the preference is read, and a null preference returns the value as it
         * is.
         */
        public final double toMetres(Double dist) {
            if (dist == null) return 0.0d;
            String selectedUnit = SettingsFragment.Companion.getDistanceUnit();
            if (selectedUnit == null) return dist.doubleValue();
            DistanceConverter c;
            // Each supported unit goes through DistanceConverter with its own source unit. Any
            // other unit, including "m", returns the value unchanged.
            switch (selectedUnit) {
                case "ft":
                    c = new DistanceConverter();
                    c.convert(c, dist, DistanceUnit.FT);
                    // Reads getResult, whereas the ft path in convertDistance reads getFeet from
                    // the same kind of converter.
                    return c.getResult();
                case "mi":
                    c = new DistanceConverter();
                    c.convert(c, dist, DistanceUnit.MI);
                    return c.getResult();
                case "yd":
                    c = new DistanceConverter();
                    c.convert(c, dist, DistanceUnit.YD);
                    return c.getResult();
                case "nmi":
                    c = new DistanceConverter();
                    // nmi maps to DistanceUnit.NMIINT, while convertDistance and formatDistance
                    // use a literal factor for nmi.
                    c.convert(c, dist, DistanceUnit.NMIINT);
                    return c.getResult();
            }
            return dist.doubleValue();
        }
    }
}
