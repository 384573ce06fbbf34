/*
 * Turns grid coordinates typed as text into LatLng values, and formats or parses single
 * coordinates in degree notations. The four utm methods share one path: pull three numbers from
 * the text, find a footpoint latitude from the northing, then sum power series in the easting
 * offset to get latitude and longitude. utmToLatLng and utmToLatLngScaled then pass the result
 * through geocentric coordinates shifted by a Datum chosen from App.countryCode, and solve back to
 * latitude and longitude in closed form. The two Alt methods return the series result directly.
 * Every method is static and none keeps state between calls, so they can be called in any order.
 */
package geo;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.drabelor.App;

import java.text.DecimalFormat;
import java.util.ArrayList;

import app.geo.CosProduct;
import app.geo.Product5;
import app.geo.Product8;
import app.geo.Product9;

import app.geodesy.ProjectionFormulas;
import app.geodesy.UtmConverter;

import mathutil.ScalarMath;

import geodesy.Coordinate;
import geodesy.CoordinateSystem;
import geodesy.CoordinateTransform;
import geodesy.DatumId;
import geodesy.Extent;

import datum.Datum;

/**
 * Has only static methods and no fields, so no instance is needed.
 */
public class CoordinateConverter {

    /**
     * Expects three numbers in this order: a value added to the longitude in degrees, the easting
     * and the northing. For example "DOM 27 X 512345.6 Y 4567890.1" yields nums [27, 512345.6,
     * 4567890.1]. With fewer than three numbers, nums.get throws IndexOutOfBoundsException, which
     * is not caught here.
     */
    public static LatLng utmToLatLng(String txt) {
        // The labels become spaces, so a label glued to a number ("X512345") still splits apart.
        // replace is case-sensitive, so a lowercase "x512345" stays one token that fails the digit
        // test and is dropped, which shifts every later index.
        String seperated = txt.replace("X", " ").replace("Y", " ").replace("DOM", " ");
        ArrayList<Double> nums = new ArrayList<>();
        for (String s : seperated.split(" ")) {
            // TextUtils.isDigitsOnly returns true for "", so the empty check is needed; doubled
            // spaces leave empty tokens after split. A decimal point is allowed, so "512345.6" is
            // read. A token containing "-" goes to Double.valueOf and throws NumberFormatException
            // unless it parses.
            if (TextUtils.isDigitsOnly(s.replace(".", "")) || s.contains("-")) {
                if (!s.equals("")) {
                    nums.add(Double.valueOf(s));
                }
            }
        }
        // Numbers after the third are ignored. intValue truncates the first number, so 27.9
        // becomes 27.
        double x = nums.get(1).doubleValue();
        double y = nums.get(2).doubleValue();
        int zone = nums.get(0).intValue();
        Datum datum = Datum.STANDARD;
        // App.countryCode is read on every call. Calling equalsIgnoreCase on the literal means a
        // null code selects STANDARD instead of throwing.
        if ("TR".equalsIgnoreCase(App.countryCode)) {
            datum = Datum.TURKEY;
        }
        // Dividing by 1.0 leaves the offset unchanged, unlike the 0.9996 in the Scaled variant.
        // For x = 512345.6, east = 12345.6, and every series term below is a power of it.
        double east = (x - 500000.0) / 1.0;
        // mu is the northing divided by a fixed length, and it is the angle the footpoint series
        // starts from. y = 4567890.1 gives mu of about 0.717.
        double mu = y / 1.0 / 6.367654500058608E06;
        // footpoint latitude in degrees from the meridian arc
        double footLatDegrees = ProjectionFormulas.sineScaled(mu, 10.0, -4.267497736109203e-14,
                ProjectionFormulas.seriesSum(mu, 8.0, 1.7326781269862954e-11,
                ProjectionFormulas.seriesSum(mu, 6.0, 7.543001463837158e-09,
                ProjectionFormulas.seriesSum(mu, 4.0, 3.7324010933124456e-06,
                ProjectionFormulas.seriesSum(mu, 2.0, 0.0025295069147570183, mu)))), 57.29577951308232);
        // Converts to radians for the trig calls. footLatDegrees itself is kept, because it is the
        // base that the latitude sum starts from.
        double footLat = Math.PI * footLatDegrees / 180.0;
        // etaSquared, radius and tan depend only on footLat. Every coefficient below is built from
        // these three, so they must be computed first.
        double etaSquared = ProjectionFormulas.cosProduct(footLat, Math.cos(footLat), 0.006768170196573675);
        double radius = ProjectionFormulas.divideBySqrtSum(etaSquared, 1.0, 6.39993660810604E06);
        double tan = Math.tan(footLat);
        // The longitude coefficients take radius to the powers 1, 3, 5 and 7, divided by 1, 6, 120
        // and 5040. The latitude ones take radius to the powers 2, 4, 6 and 8, divided by 2, 24,
        // 720 and 40320.
        double lonCoef1 = ProjectionFormulas.secantScaled(footLat, radius, 57.29577951308232);
        // For a northern footpoint tan > 0, so this coefficient is negative and latitude drops as
        // |east| grows. Its sign flips with tan in the southern case.
        double latCoef2 = 57.29577951308232 / (radius * 2.0 * radius) * (-1.0 - etaSquared) * tan;
        double lonCoef3 = ProjectionFormulas.secantScaled(footLat, radius * 6.0 * radius * radius, 57.29577951308232)
                * (-1.0 - 2.0 * tan * tan - etaSquared);
        double sixEtaSquared = etaSquared * 6.0;
        double latPoly4 = ProjectionFormulas.productOf3Plus(tan, 3.0, tan, 5.0) + sixEtaSquared;
        double latCoef4 = ProjectionFormulas.scaledDifference(tan, 6.0, tan, etaSquared, latPoly4,
                57.29577951308232 / (radius * 24.0 * radius * radius * radius) * tan);
        double lonPoly5 = 24.0 * tan * tan * tan * tan + 8.0 * tan * tan * etaSquared
                + ProjectionFormulas.productOf3Plus(tan, 28.0, tan, 5.0) + sixEtaSquared;
        double lonCoef5 = ProjectionFormulas.secantScaled(footLat, 120.0 * radius * radius * radius * radius * radius,
                57.29577951308232) * lonPoly5;
        // Computed once because latCoef6 uses it twice: inside latPoly6 and as etaSquared *
        // tan4Term.
        double tan4Term = Product5.product5(tan, 45.0, tan, tan, tan);
        double latPoly6 = ProjectionFormulas.offsetMinusProduct(tan, 90.0, tan, -61.0) - tan4Term - 107.0 * etaSquared;
        double latCoef6 = 57.29577951308232 / (radius * 720.0 * radius * radius * radius * radius * radius)
                * (etaSquared * tan4Term + ProjectionFormulas.productOf4Plus(tan, 162.0, tan, etaSquared, latPoly6)) * tan;
        double lonPoly7 = ProjectionFormulas.offsetMinusProduct(tan, 662.0, tan, -61.0) - 1320.0 * tan * tan * tan * tan
                - 720.0 * tan * tan * tan * tan * tan * tan;
        double lonCoef7 = ProjectionFormulas.secantScaled(footLat,
                5040.0 * radius * radius * radius * radius * radius * radius * radius, 57.29577951308232) * lonPoly7;
        double latCoef8 = 57.29577951308232 / (40320.0 * radius * radius * radius * radius * radius * radius * radius * radius)
                * (1575.0 * tan * tan * tan * tan * tan * tan + ProjectionFormulas.productOf5Plus(tan, 4095.0, tan, tan, tan,
                ProjectionFormulas.productOf3Plus(tan, 3633.0, tan, 1385.0))) * tan;
        // Latitude is built as a chain. latSum2 starts from footLatDegrees, latSum4 takes latSum2
        // as its last argument, and the next line adds the sixth- and eighth-order terms before
        // converting to radians.
        double latSum2 = ProjectionFormulas.productOf3Plus(latCoef2, east, east, footLatDegrees);
        double latSum4 = ProjectionFormulas.productOf5Plus(latCoef4, east, east, east, east, latSum2);
        // The arguments are latCoef8 and east eight times over, the eighth-order term.
        double latTerm8 = Product9.product9(latCoef8, east, east, east, east, east, east, east, east);
        double lat = (latTerm8 + ProjectionFormulas.productOf7Plus(latCoef6, east, east, east, east, east, east, latSum4))
                * 0.017453292519943295;
        // Longitude nests the odd powers 1, 3, 5 and 7 of east the same way, then adds zone in
        // degrees before converting to radians. With east = 0 every term vanishes and lon is just
        // zone degrees.
        double lon = (Product8.product8(lonCoef7, east, east, east, east, east, east, east)
                + ProjectionFormulas.productOf6Plus(lonCoef5, east, east, east, east, east,
                ProjectionFormulas.productOf4Plus(lonCoef3, east, east, east, lonCoef1 * east)) + zone)
                * 0.017453292519943295;
        // geocentric coordinates, then shifted by the datum's offsets
        double sinLat = Math.sin(lat);
        // primeRadius is the radius in the prime vertical at lat. radiusPlusHeight adds a height
        // of zero.
        double primeRadius = 6.378388E06 / Math.sqrt(1.0 - Math.sin(lat) * sinLat * 0.006722670021691465);
        double sinLon = Math.sin(lon);
        double radiusPlusHeight = primeRadius + 0.0;
        // geoY takes sin(lon) and geoX takes cos(lon). Both are scaled with lat and
        // radiusPlusHeight, while geoZ uses sin(lat) and a reduced radius.
        double geoY = CosProduct.cosProduct(lat, sinLon, radiusPlusHeight);
        double geoX = CosProduct.cosProduct(lat, Math.cos(lon), radiusPlusHeight);
        double geoZ = Math.sin(lat) * (primeRadius * 0.9932773299783085 + 0.0);
        // Each shifted axis mixes all three geocentric values through a small antisymmetric
        // matrix: the geoY coefficient in X is the negative of the geoX coefficient in Y, and
        // likewise for the other pairs. The datum offset then goes in negated. Mixing up dx, dy
        // and dz between these three lines would move the point along the wrong axis.
        double shiftedX = ProjectionFormulas.linearSum(geoX, 1.0347e-06,
                geoX * 1.0 + (-2.2970472210969813e-06 * geoY + -1.4544410433286077e-09 * geoZ), -datum.dx);
        double shiftedY = ProjectionFormulas.linearSum(geoY, 1.0347e-06,
                2.2970472210969813e-06 * geoX + (geoY * 1.0 + -8.872090364304508e-08 * geoZ), -datum.dy);
        double shiftedZ = ProjectionFormulas.linearSum(geoZ, 1.0347e-06,
                geoX * 1.4544410433286077e-09 + (geoY * 8.872090364304508e-08 + 1.0 * geoZ), -datum.dz);
        // Longitude is chosen by quadrant. For shiftedX ≥ 0 plain atan is used; for negative
        // shiftedX, 180 is added when shiftedY ≥ 0 and subtracted otherwise. For example, shiftedX
        // = -1 and shiftedY = 1 give atan(-1) = -45°, and adding 180 gives 135°. With shiftedX =
        // 0, atan(y/0) gives ±90°, and 0/0 gives NaN.
        double lonDegrees0 = shiftedX >= 0.0 ? Math.atan(shiftedY / shiftedX) * 57.29577951308232 : 0.0;
        int signX;
        if (shiftedX > 0.0) {
            signX = 1;
        } else if (shiftedX == 0.0) {
            signX = 0;
        } else {
            signX = -1;
        }
        double lonDegrees1 = signX < 0 && shiftedY >= 0.0
                ? Math.atan(shiftedY / shiftedX) * 57.29577951308232 + 180.0 : lonDegrees0;
        double lonDegrees = signX < 0 && shiftedY < 0.0
                ? Math.atan(shiftedY / shiftedX) * 57.29577951308232 - 180.0 : lonDegrees1;
        // geodetic latitude from the shifted geocentric coordinates
        double horizontal = ProjectionFormulas.sqrtProductPlus(shiftedY, shiftedY, shiftedX * shiftedX);
        // theta is an auxiliary angle found in one closed-form step with no iteration.
        // latNumerator and the denominator then add and subtract cubic sin and cos terms of theta.
        double theta = Math.atan((6.378137E06 / Math.sqrt(horizontal * horizontal + shiftedZ * shiftedZ)
                * 0.006694381316844346 + 0.9966471886696695) * shiftedZ / horizontal);
        double sinTheta = Math.sin(theta);
        double latNumerator = shiftedZ * 0.9966471886696695 + sinTheta * 42697.68116907364 * sinTheta * sinTheta;
        double cosTheta = Math.cos(theta);
        double latDegrees = Math.atan(latNumerator / ((horizontal - cosTheta * 42697.68116907364 * cosTheta * cosTheta)
                * 0.9966471886696695)) * 57.29577951308232;
        // Both values are in degrees, and LatLng takes latitude first. Google Maps' LatLng clamps
        // latitude to ±90 and wraps longitude into [-180, 180).
        return new LatLng(latDegrees, lonDegrees);
    }

    /**
     * Same path as utmToLatLng, except that the easting offset and the northing are divided by
     * 0.9996 before the series. That moves the same text slightly farther from the origin: x =
     * 512345.6 gives east = 12345.6 / 0.9996 ≈ 12350.54.
     */
    public static LatLng utmToLatLngScaled(String txt) {
        ArrayList<Double> nums = new ArrayList<>();
        String[] parts = txt.replace("X", " ").replace("Y", " ").replace("DOM", " ").split(" ");
        // signX starts at 0 and is set only for a non-zero shiftedX. This gives the same three-way
        // result as the if/else chain in utmToLatLng.
        int signX = 0;
        for (String s : parts) {
            if (TextUtils.isDigitsOnly(s.replace(".", "")) || s.contains("-")) {
                if (!s.equals("")) {
                    nums.add(Double.valueOf(s));
                }
            }
        }
        double x = nums.get(1).doubleValue();
        double y = nums.get(2).doubleValue();
        int zone = nums.get(0).intValue();
        Datum datum = Datum.STANDARD;
        if ("TR".equalsIgnoreCase(App.countryCode)) {
            datum = Datum.TURKEY;
        }
        double east = (x - 500000.0) / 0.9996;
        double mu = y / 0.9996 / 6.367654500058608E06;
        // footpoint latitude in degrees from the meridian arc
        double footLatDegrees = ProjectionFormulas.sineScaled(mu, 10.0, -4.267497736109203e-14,
                ProjectionFormulas.seriesSum(mu, 8.0, 1.7326781269862954e-11,
                ProjectionFormulas.seriesSum(mu, 6.0, 7.543001463837158e-09,
                ProjectionFormulas.seriesSum(mu, 4.0, 3.7324010933124456e-06,
                ProjectionFormulas.seriesSum(mu, 2.0, 0.0025295069147570183, mu)))), 57.29577951308232);
        double footLat = Math.PI * footLatDegrees / 180.0;
        double etaSquared = ProjectionFormulas.cosProduct(footLat, Math.cos(footLat), 0.006768170196573675);
        double radius = ProjectionFormulas.divideBySqrtSum(etaSquared, 1.0, 6.39993660810604E06);
        double tan = Math.tan(footLat);
        double lonCoef1 = ProjectionFormulas.secantScaled(footLat, radius, 57.29577951308232);
        double lonCoef3 = ProjectionFormulas.secantScaled(footLat, radius * 6.0 * radius * radius, 57.29577951308232)
                * (-1.0 - 2.0 * tan * tan - etaSquared);
        double sixEtaSquared = etaSquared * 6.0;
        double latCoef4 = ProjectionFormulas.scaledDifference(tan, 6.0, tan, etaSquared,
                ProjectionFormulas.productOf3Plus(tan, 3.0, tan, 5.0) + sixEtaSquared,
                57.29577951308232 / (radius * 24.0 * radius * radius * radius) * tan);
        double lonPoly5 = 24.0 * tan * tan * tan * tan + 8.0 * tan * tan * etaSquared
                + ProjectionFormulas.productOf3Plus(tan, 28.0, tan, 5.0) + sixEtaSquared;
        double lonCoef5 = ProjectionFormulas.secantScaled(footLat, 120.0 * radius * radius * radius * radius * radius,
                57.29577951308232) * lonPoly5;
        double tan4Term = Product5.product5(tan, 45.0, tan, tan, tan);
        double latCoef6 = 57.29577951308232 / (radius * 720.0 * radius * radius * radius * radius * radius)
                * (etaSquared * tan4Term + ProjectionFormulas.productOf4Plus(tan, 162.0, tan, etaSquared,
                ProjectionFormulas.offsetMinusProduct(tan, 90.0, tan, -61.0) - tan4Term - 107.0 * etaSquared)) * tan;
        double lonCoef7 = ProjectionFormulas.secantScaled(footLat,
                5040.0 * radius * radius * radius * radius * radius * radius * radius, 57.29577951308232)
                * (ProjectionFormulas.offsetMinusProduct(tan, 662.0, tan, -61.0) - 1320.0 * tan * tan * tan * tan
                - 720.0 * tan * tan * tan * tan * tan * tan);
        double latCoef8 = 57.29577951308232 / (40320.0 * radius * radius * radius * radius * radius * radius * radius * radius)
                * (1575.0 * tan * tan * tan * tan * tan * tan + ProjectionFormulas.productOf5Plus(tan, 4095.0, tan, tan, tan,
                ProjectionFormulas.productOf3Plus(tan, 3633.0, tan, 1385.0))) * tan;
        // latCoef2 is written inline here instead of as its own variable. It is the same
        // expression utmToLatLng uses.
        double latSum2 = ProjectionFormulas.productOf3Plus(57.29577951308232 / (radius * 2.0 * radius) * (-1.0 - etaSquared) * tan,
                east, east, footLatDegrees);
        double latSum4 = ProjectionFormulas.productOf5Plus(latCoef4, east, east, east, east, latSum2);
        double latTerm8 = Product9.product9(latCoef8, east, east, east, east, east, east, east, east);
        double lat = (latTerm8 + ProjectionFormulas.productOf7Plus(latCoef6, east, east, east, east, east, east, latSum4))
                * 0.017453292519943295;
        double lon = (Product8.product8(lonCoef7, east, east, east, east, east, east, east)
                + ProjectionFormulas.productOf6Plus(lonCoef5, east, east, east, east, east,
                ProjectionFormulas.productOf4Plus(lonCoef3, east, east, east, lonCoef1 * east)) + zone)
                * 0.017453292519943295;
        // geocentric coordinates, then shifted by the datum's offsets
        double sinLat = Math.sin(lat);
        double primeRadius = 6.378388E06 / Math.sqrt(1.0 - Math.sin(lat) * sinLat * 0.006722670021691465);
        double sinLon = Math.sin(lon);
        double radiusPlusHeight = primeRadius + 0.0;
        double geoY = CosProduct.cosProduct(lat, sinLon, radiusPlusHeight);
        double geoX = CosProduct.cosProduct(lat, Math.cos(lon), radiusPlusHeight);
        // geoZ goes through ScalarMath.compute with the four values that utmToLatLng combines
        // inline as sin(lat) * (primeRadius * factor + 0.0).
        double geoZ = ScalarMath.compute(primeRadius, 0.9932773299783085, 0.0, Math.sin(lat));
        double shiftedX = ProjectionFormulas.linearSum(geoX, 1.0347e-06,
                geoX * 1.0 + (-2.2970472210969813e-06 * geoY + -1.4544410433286077e-09 * geoZ), -datum.dx);
        double shiftedY = ProjectionFormulas.linearSum(geoY, 1.0347e-06,
                2.2970472210969813e-06 * geoX + (geoY * 1.0 + -8.872090364304508e-08 * geoZ), -datum.dy);
        double shiftedZ = ProjectionFormulas.linearSum(geoZ, 1.0347e-06,
                geoX * 1.4544410433286077e-09 + (geoY * 8.872090364304508e-08 + 1.0 * geoZ), -datum.dz);
        double lonDegrees0 = shiftedX >= 0.0 ? Math.atan(shiftedY / shiftedX) * 57.29577951308232 : 0.0;
        if (shiftedX > 0.0) {
            signX = 1;
        } else if (shiftedX != 0.0) {
            signX = -1;
        }
        double lonDegrees1 = signX < 0 && shiftedY >= 0.0
                ? Math.atan(shiftedY / shiftedX) * 57.29577951308232 + 180.0 : lonDegrees0;
        double lonDegrees = signX < 0 && shiftedY < 0.0
                ? Math.atan(shiftedY / shiftedX) * 57.29577951308232 - 180.0 : lonDegrees1;
        // geodetic latitude from the shifted geocentric coordinates
        double horizontal = ProjectionFormulas.sqrtProductPlus(shiftedY, shiftedY, shiftedX * shiftedX);
        double theta = Math.atan((6.378137E06 / Math.sqrt(horizontal * horizontal + shiftedZ * shiftedZ)
                * 0.006694381316844346 + 0.9966471886696695) * shiftedZ / horizontal);
        double sinTheta = Math.sin(theta);
        double latNumerator = shiftedZ * 0.9966471886696695 + sinTheta * 42697.68116907364 * sinTheta * sinTheta;
        double cosTheta = Math.cos(theta);
        double latDegrees = Math.atan(latNumerator / ((horizontal - cosTheta * 42697.68116907364 * cosTheta * cosTheta)
                * 0.9966471886696695)) * 57.29577951308232;
        return new LatLng(latDegrees, lonDegrees);
    }

    /**
     * Parses the same three numbers but uses its own set of series constants and applies no datum
     * shift. App.countryCode is never read, and the series output in degrees is returned as it is.
     */
    public static LatLng utmToLatLngAlt(String txt) {
        String seperated = txt.replace("X", " ").replace("Y", " ").replace("DOM", " ");
        ArrayList<Double> nums = new ArrayList<>();
        for (String s : seperated.split(" ")) {
            if (TextUtils.isDigitsOnly(s.replace(".", "")) || s.contains("-")) {
                if (!s.equals("")) {
                    nums.add(Double.valueOf(s));
                }
            }
        }
        double x = nums.get(1).doubleValue();
        double y = nums.get(2).doubleValue();
        int zone = nums.get(0).intValue();
        double east = (x - 500000.0) / 1.0;
        double mu = y / 1.0 / 6.367449143702611E06;
        // footpoint latitude in degrees from the meridian arc
        double footLatDegrees = ProjectionFormulas.sineScaled(mu, 10.0, -4.178165981760893e-14,
                ProjectionFormulas.seriesSum(mu, 8.0, 1.7036006788913833e-11,
                ProjectionFormulas.seriesSum(mu, 6.0, 7.44786170803145e-09,
                ProjectionFormulas.seriesSum(mu, 4.0, 3.700950507470126e-06,
                ProjectionFormulas.seriesSum(mu, 2.0, 0.00251882708526051, mu)))), 57.29577951308232);
        double footLat = Math.PI * footLatDegrees / 180.0;
        double etaSquared = ProjectionFormulas.cosProduct(footLat, Math.cos(footLat), 0.006739498086922347);
        double radius = ProjectionFormulas.divideBySqrtSum(etaSquared, 1.0, 6.399593630032283E06);
        double tan = Math.tan(footLat);
        double lonCoef1 = ProjectionFormulas.secantScaled(footLat, radius, 57.29577951308232);
        // The factors are grouped differently than in utmToLatLng, but the product is the same.
        // Floating-point rounding may differ in the last bits.
        double latCoef2 = (-1.0 - etaSquared) * (57.29577951308232 / (radius * 2.0 * radius) * tan);
        double lonCoef3 = ProjectionFormulas.secantScaled(footLat, radius * 6.0 * radius * radius, 57.29577951308232)
                * (-1.0 - 2.0 * tan * tan - etaSquared);
        double sixEtaSquared = etaSquared * 6.0;
        double latCoef4 = ProjectionFormulas.scaledDifference(tan, 6.0, tan, etaSquared,
                ProjectionFormulas.productOf3Plus(tan, 3.0, tan, 5.0) + sixEtaSquared,
                57.29577951308232 / (radius * 24.0 * radius * radius * radius) * tan);
        double lonFactor5 = ProjectionFormulas.secantScaled(footLat, 120.0 * radius * radius * radius * radius * radius,
                57.29577951308232);
        double lonCoef5 = (24.0 * tan * tan * tan * tan + 8.0 * tan * tan * etaSquared
                + ProjectionFormulas.productOf3Plus(tan, 28.0, tan, 5.0) + sixEtaSquared) * lonFactor5;
        double latPoly6Base = ProjectionFormulas.offsetMinusProduct(tan, 90.0, tan, -61.0);
        double tan4Term = Product5.product5(tan, 45.0, tan, tan, tan);
        double latCoef6 = 57.29577951308232 / (radius * 720.0 * radius * radius * radius * radius * radius)
                * (etaSquared * tan4Term + ProjectionFormulas.productOf4Plus(tan, 162.0, tan, etaSquared,
                latPoly6Base - tan4Term - 107.0 * etaSquared)) * tan;
        double lonCoef7 = ProjectionFormulas.secantScaled(footLat,
                5040.0 * radius * radius * radius * radius * radius * radius * radius, 57.29577951308232)
                * (ProjectionFormulas.offsetMinusProduct(tan, 662.0, tan, -61.0) - 1320.0 * tan * tan * tan * tan
                - 720.0 * tan * tan * tan * tan * tan * tan);
        double latCoef8 = 57.29577951308232 / (40320.0 * radius * radius * radius * radius * radius * radius * radius * radius)
                * (1575.0 * tan * tan * tan * tan * tan * tan + ProjectionFormulas.productOf5Plus(tan, 4095.0, tan, tan, tan,
                ProjectionFormulas.productOf3Plus(tan, 3633.0, tan, 1385.0))) * tan;
        double latSum2 = ProjectionFormulas.productOf3Plus(latCoef2, east, east, footLatDegrees);
        double latSum4 = ProjectionFormulas.productOf5Plus(latCoef4, east, east, east, east, latSum2);
        double latTerm8 = Product9.product9(latCoef8, east, east, east, east, east, east, east, east);
        // latDegrees stays in degrees with no radian conversion, because no trig step follows in
        // this method.
        double latDegrees = latTerm8 + ProjectionFormulas.productOf7Plus(latCoef6, east, east, east, east, east, east, latSum4);
        double lonSum3 = ProjectionFormulas.productOf4Plus(lonCoef3, east, east, east, lonCoef1 * east);
        // zone is added in degrees and the sum is not normalized here. An out-of-range longitude
        // is left for LatLng to wrap.
        double lonDegrees = Product8.product8(lonCoef7, east, east, east, east, east, east, east)
                + ProjectionFormulas.productOf6Plus(lonCoef5, east, east, east, east, east, lonSum3) + zone;
        return new LatLng(latDegrees, lonDegrees);
    }

    /**
     * Identical to utmToLatLngAlt, except that the easting offset and the northing are divided by
     * 0.9996 before the series, as in utmToLatLngScaled.
     */
    public static LatLng utmToLatLngAltScaled(String txt) {
        String seperated = txt.replace("X", " ").replace("Y", " ").replace("DOM", " ");
        ArrayList<Double> nums = new ArrayList<>();
        for (String s : seperated.split(" ")) {
            if (TextUtils.isDigitsOnly(s.replace(".", "")) || s.contains("-")) {
                if (!s.equals("")) {
                    nums.add(Double.valueOf(s));
                }
            }
        }
        double x = nums.get(1).doubleValue();
        double y = nums.get(2).doubleValue();
        int zone = nums.get(0).intValue();
        double east = (x - 500000.0) / 0.9996;
        double mu = y / 0.9996 / 6.367449143702611E06;
        // footpoint latitude in degrees from the meridian arc
        double footLatDegrees = ProjectionFormulas.sineScaled(mu, 10.0, -4.178165981760893e-14,
                ProjectionFormulas.seriesSum(mu, 8.0, 1.7036006788913833e-11,
                ProjectionFormulas.seriesSum(mu, 6.0, 7.44786170803145e-09,
                ProjectionFormulas.seriesSum(mu, 4.0, 3.700950507470126e-06,
                ProjectionFormulas.seriesSum(mu, 2.0, 0.00251882708526051, mu)))), 57.29577951308232);
        double footLat = Math.PI * footLatDegrees / 180.0;
        double etaSquared = ProjectionFormulas.cosProduct(footLat, Math.cos(footLat), 0.006739498086922347);
        double radius = ProjectionFormulas.divideBySqrtSum(etaSquared, 1.0, 6.399593630032283E06);
        double tan = Math.tan(footLat);
        double lonCoef1 = ProjectionFormulas.secantScaled(footLat, radius, 57.29577951308232);
        double latCoef2 = (-1.0 - etaSquared) * (57.29577951308232 / (radius * 2.0 * radius) * tan);
        double lonCoef3 = ProjectionFormulas.secantScaled(footLat, radius * 6.0 * radius * radius, 57.29577951308232)
                * (-1.0 - 2.0 * tan * tan - etaSquared);
        double sixEtaSquared = etaSquared * 6.0;
        double latCoef4 = ProjectionFormulas.scaledDifference(tan, 6.0, tan, etaSquared,
                ProjectionFormulas.productOf3Plus(tan, 3.0, tan, 5.0) + sixEtaSquared,
                57.29577951308232 / (radius * 24.0 * radius * radius * radius) * tan);
        double lonPoly5 = 24.0 * tan * tan * tan * tan + 8.0 * tan * tan * etaSquared
                + ProjectionFormulas.productOf3Plus(tan, 28.0, tan, 5.0) + sixEtaSquared;
        double lonCoef5 = ProjectionFormulas.secantScaled(footLat, 120.0 * radius * radius * radius * radius * radius,
                57.29577951308232) * lonPoly5;
        double tan4Term = Product5.product5(tan, 45.0, tan, tan, tan);
        double latCoef6 = 57.29577951308232 / (radius * 720.0 * radius * radius * radius * radius * radius)
                * (etaSquared * tan4Term + ProjectionFormulas.productOf4Plus(tan, 162.0, tan, etaSquared,
                ProjectionFormulas.offsetMinusProduct(tan, 90.0, tan, -61.0) - tan4Term - 107.0 * etaSquared)) * tan;
        double lonCoef7 = ProjectionFormulas.secantScaled(footLat,
                5040.0 * radius * radius * radius * radius * radius * radius * radius, 57.29577951308232)
                * (ProjectionFormulas.offsetMinusProduct(tan, 662.0, tan, -61.0) - 1320.0 * tan * tan * tan * tan
                - 720.0 * tan * tan * tan * tan * tan * tan);
        double latCoef8 = 57.29577951308232 / (40320.0 * radius * radius * radius * radius * radius * radius * radius * radius)
                * (1575.0 * tan * tan * tan * tan * tan * tan + ProjectionFormulas.productOf5Plus(tan, 4095.0, tan, tan, tan,
                ProjectionFormulas.productOf3Plus(tan, 3633.0, tan, 1385.0))) * tan;
        double latSum2 = ProjectionFormulas.productOf3Plus(latCoef2, east, east, footLatDegrees);
        double latSum4 = ProjectionFormulas.productOf5Plus(latCoef4, east, east, east, east, latSum2);
        double latTerm8 = Product9.product9(latCoef8, east, east, east, east, east, east, east, east);
        double latDegrees = latTerm8 + ProjectionFormulas.productOf7Plus(latCoef6, east, east, east, east, east, east, latSum4);
        double lonSum3 = ProjectionFormulas.productOf4Plus(lonCoef3, east, east, east, lonCoef1 * east);
        double lonDegrees = Product8.product8(lonCoef7, east, east, east, east, east, east, east)
                + ProjectionFormulas.productOf6Plus(lonCoef5, east, east, east, east, east, lonSum3) + zone;
        return new LatLng(latDegrees, lonDegrees);
    }

    /**
     * Splits on single spaces, reads the first token as northing and the third as easting, and
     * never reads the middle token. For example "4500000.0 - 300000.0" gives northing 4500000.0
     * and easting 300000.0. Fewer than three tokens, a non-numeric token, or any failure in the
     * transform prints the stack trace and returns null, so callers must handle null.
     */
    public static LatLng transformPulkovoToWgs84(String utmText) {
        try {
            String[] texts = utmText.split(" ");
            double easting = Double.parseDouble(texts[2]);
            double norting = Double.parseDouble(texts[0]);
            Coordinate source = new Coordinate(easting, norting, 0.0);
            Coordinate target = new Coordinate();

            // The parsed values equal Double.MAX_VALUE only if the text says so literally. In that
            // case the transform is skipped and target stays as constructed.
            boolean result = source.x != Double.MAX_VALUE && source.y != Double.MAX_VALUE
                    && source.z != Double.MAX_VALUE;

            if (result) {
                CoordinateTransform trans = new CoordinateTransform(2, DatumId.DATUM_PULKOVO42, CoordinateSystem.PROJECTED,
                        false, DatumId.DATUM_WGS84, CoordinateSystem.GEODETIC, false, new Extent());

                // The conversion goes from the projected Pulkovo42 datum to geodetic WGS84, and
                // the result is written into target instead of being returned.
                trans.transform(source, target);
            }

            // target.x becomes the latitude and target.y the longitude.
            LatLng newLatLng = new LatLng(target.x, target.y);

            return newLatLng;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Splits on the degree sign: "41.5°N" gives ["41.5", "N"], so 41.5, and "41.5°W" gives -41.5.
     * The letter must follow the sign directly. "41.5° N" keeps " N", which matches neither
     * letter, so the result is positive. A bare "41.5°" leaves one part, and temp[1] throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Double parseDegreeDecimal(String coordinate) {
        coordinate = coordinate.trim().toUpperCase();

        String[] temp = coordinate.split("[°]");

        double sign = ("S".equals(temp[1]) || "W".equals(temp[1])) ? -1 : 1;
        double degrees = Double.parseDouble(temp[0]);

        double decimal = degrees * sign;

        return decimal;
    }

    /**
     * Rejects NaN and values outside [-180, 180]. The sign is written first and the magnitude
     * formatted after it, so -33.5 becomes "-33°30.00000'".
     */
    public static String toDegreeMinutes(double coordinate) {
        if (coordinate < -180 || coordinate > 180 || Double.isNaN(coordinate)) {
            throw new IllegalArgumentException("coordinate=" + coordinate);
        }
        StringBuilder sb = new StringBuilder();
        if (coordinate < 0) {
            sb.append('-');
            coordinate = -coordinate;
        }

        DecimalFormat df = new DecimalFormat("00.00000");

        // floor runs after the value is made non-negative, so -0.5 gives 0 whole degrees and
        // prints "-00°30.00000'". The minus sign was already appended above.
        int degrees = (int) Math.floor(coordinate);
        sb.append(String.format("%02d", degrees));
        sb.append('\u00B0');
        coordinate = (coordinate - degrees) * 60.0;
        sb.append(df.format(coordinate));

        sb.append("'");

        // DecimalFormat follows the default locale and may print a comma as the decimal separator.
        // The replace turns it into a dot, so the output looks the same everywhere.
        return sb.toString().replace(",", ".");
    }

    /**
     * Works like toDegreeMinutes but also splits off whole minutes. 41.0125 gives 41°, then 0.75′
     * is floored to 0 minutes, and the remaining 45 seconds print as "41°00'45.000\"".
     */
    public static String toDegreeMinutesSeconds(double coordinate) {
        if (coordinate < -180 || coordinate > 180 || Double.isNaN(coordinate)) {
            throw new IllegalArgumentException("coordinate=" + coordinate);
        }
        StringBuilder sb = new StringBuilder();
        if (coordinate < 0) {
            sb.append('-');
            coordinate = -coordinate;
        }

        DecimalFormat df = new DecimalFormat("00.000");

        int degrees = (int) Math.floor(coordinate);
        sb.append(String.format("%02d", degrees));
        sb.append('\u00B0');
        coordinate = (coordinate - degrees) * 60.0;
        // Flooring the minutes leaves only the fraction for the seconds. Without it, the seconds
        // would count the whole minutes again.
        int minutes = (int) Math.floor(coordinate);
        sb.append(String.format("%02d", minutes));
        sb.append("'");
        coordinate = (coordinate - minutes) * 60.0;
        sb.append(df.format(coordinate));

        sb.append("\"");

        return sb.toString().replace(",", ".");
    }

    /**
     * "41°30.5'N" splits into ["41", "30.5", "N"] and gives 41 + 30.5/60 ≈ 41.5083. "S" or "W"
     * negates the whole sum.
     */
    public static Double parseDegreeMinutes(String coordinate) {
        coordinate = coordinate.trim().toUpperCase();

        // split drops trailing empty strings. Text that ends at the minute mark with no letter,
        // such as the output of toDegreeMinutes, yields only two parts, and temp[2] then throws
        // ArrayIndexOutOfBoundsException.
        String[] temp = coordinate.split("[°']");

        double sign = ("S".equals(temp[2]) || "W".equals(temp[2])) ? -1 : 1;
        double degrees = Double.parseDouble(temp[0]);
        double minutes = Double.parseDouble(temp[1]);

        double decimal = sign * (degrees + (minutes / 60.0));

        return decimal;
    }

    /**
     * "41°00'45\"N" splits into ["41", "00", "45", "N"] and gives 41 + 0 + 45/3600 = 41.0125. As
     * in parseDegreeMinutes, a hemisphere letter must follow the seconds mark, or temp[3] throws.
     */
    public static Double parseDegreeMinutesSeconds(String coordinate) {
        coordinate = coordinate.trim().toUpperCase();

        String[] temp = coordinate.split("[°'\"]");

        double sign = ("S".equals(temp[3]) || "W".equals(temp[3])) ? -1 : 1;
        double degrees = Double.parseDouble(temp[0]);
        double minutes = Double.parseDouble(temp[1]);
        double seconds = Double.parseDouble(temp[2]);

        double decimal = sign * (degrees + (minutes / 60.0) + (seconds / 3600.0));

        return decimal;
    }

    /**
     * The token count decides the text passed on. "35 S 500000 4000000" becomes "35S 500000
     * 4000000", while any other count passes the original, untrimmed text. Doubled inner spaces
     * create empty tokens that change the count. Any exception, including one thrown inside
     * UtmConverter, prints the stack trace and returns null.
     */
    public static LatLng parseCoordinateText(String coordinateText) {
        try {
            String[] temp = coordinateText.trim().split(" ");

            // four parts: the first two are joined, the rest stay separated
            String txtNew = temp.length == 4
                    ? temp[0] + temp[1] + " " + temp[2] + " " + temp[3]
                    : coordinateText;

            // A new UtmConverter is made on each call, and nothing is cached between calls.
            UtmConverter utmConverter = new UtmConverter();

            return utmConverter.toLatLng(txtNew);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
