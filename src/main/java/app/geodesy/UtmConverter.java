/*
 * Converts a UTM grid reference string into latitude and longitude by inverting a transverse
 * Mercator projection with truncated series. toLatLng parses zone, band, easting and northing, and
 * derives a footprint latitude from the northing. It then corrects that latitude, and the offset
 * from the central meridian, with powers of a scaled easting distance q, and adds the zone's
 * central meridian. Each call writes its parsed values and intermediates into the public fields,
 * so an instance holds the state of the last conversion. The constructor only fills the
 * eccentricity fields and the band letter table.
 */
package app.geodesy;

import com.google.android.gms.maps.model.LatLng;

import calc.SineSeries;

public class UtmConverter {

    public char[] bandLetters;
    public double centralMeridian;
    public double northing;
    public double easting;
    public double footprintLatitude;
    /**
     * The constructor derives the eccentricity fields from this value together with 6378137.
     */
    public double polarRadius = 6356752.314247833;
    public double eccentricity; // First eccentricity
    public double eccentricitySquared;
    public double secondEccentricitySquared;
    public double gridValue;
    public double latFactor;
    public double eastingSquaredHalf;
    public double latSeriesTerm;
    public double lonSeriesTerm;
    public int zoneNumber;
    public int bandIndex;
    public double gridOffset;

    public LatLng toLatLng(String pointStr) {

        String bandLetter;
        // Splits on single spaces, so repeated spaces create empty parts and change the count
        // checked below.
        String[] parts = pointStr.split(" ");

        // Four parts mean zone and band are written separately, as in "33 T 500000 4649776".
        if(parts.length == 4) {
            this.zoneNumber = Integer.parseInt(parts[0]);
            bandLetter = parts[1];
            this.easting = Double.parseDouble(parts[2]);
            this.northing = Double.parseDouble(parts[3]);
        } else if(parts.length == 3) {

            // Zone number (one or two digits) and band letter are written together
            int mid = 1;
            // For "33T 500000 4649776" the second character is a digit, so mid is 2, giving zone
            // 33 and band "T"; for "4Q 500000 4649776" mid stays 1.
            if(Character.isDigit(pointStr.charAt(1))) mid = 2;

            zoneNumber = Integer.parseInt(parts[0].substring(0, mid));
            bandLetter = parts[0].substring(mid);
            easting = Double.parseDouble(parts[1]);
            this.northing = Double.parseDouble(parts[2]);
        } else {
            // Any other part count is rejected; non-numeric zone, easting or northing text raises
            // NumberFormatException from the parse calls above.
            throw new IllegalArgumentException("malformed UtmToLatLon string");
        }

        String bandLetters = "ACDEFGHJKLM";
        // Bands A and C through M count as southern; an empty band also matches, since indexOf of
        // an empty string returns 0.
        String hemi = bandLetters.indexOf(bandLetter) > -1 ? "S" : "N";
        // Southern northings are mirrored about 10,000,000 so the steps below compute a positive
        // latitude, which is negated at the end.
        if (hemi.equals("S")) this.northing = 10000000.0 - this.northing;

        double latConst = 6378137.0;

        // Divides the northing, first scaled by 1/0.9996, by latConst times the series 1 − c²/4 −
        // 3c⁴/64 − 5c⁶/256 with c = 0.081819191, giving the starting angle for the sine series
        // below.
        double scaleFactor = (this.northing / 0.9996) / (latConst * (
                (1 - Math.pow(0.081819191, 2) / 4 - Math.pow(0.081819191, 4) * 3.0/64 - Math.pow(0.081819191, 6) * 5.0/256)
        ));
        // footprintBase is (1 − √v)/(1 + √v) for the constant v; its powers up to the fourth form
        // the coefficients term1 to term4.
        double footprintBase = (1 - Math.pow(0.9933056199841055, 0.5)) / (1 + Math.pow(0.9933056199841055, 0.5));
        double term1 = 3 * footprintBase / 2 - Math.pow(footprintBase, 3) * 27.0/32;
        double term2 = 21 * Math.pow(footprintBase, 2) / 16 - Math.pow(footprintBase, 4) * 55.0/32;
        double term3 = 151 * Math.pow(footprintBase, 3) / 96;
        double term4 = 1097 * Math.pow(footprintBase, 4) / 512;
        // Footprint latitude from the series in the rectifying latitude
        double fp = SineSeries.add(scaleFactor, 8.0, term4, SineSeries.add(scaleFactor, 6.0, term3,
                SineSeries.add(scaleFactor, 4.0, term2, SineSeries.add(scaleFactor, 2.0, term1, scaleFactor))));

        this.footprintLatitude = fp;

        double eSoFp = 0.081819191 * Math.sin(this.footprintLatitude);
        // n1 and r1 both grow as the sine of the footprint latitude grows; at a footprint of zero,
        // n1 equals latConst and r1 equals 6335439.327128563.
        double n1 = latConst / Math.pow(1 - Math.pow(eSoFp, 2), 0.5);
        double r1 = 6335439.327128563 / Math.pow(1 - Math.pow(eSoFp, 2), 1.5);

        // latFactor scales every latitude correction below; it is zero at a footprint latitude of
        // zero.
        this.latFactor = Math.tan(this.footprintLatitude) * n1 / r1;
        // q is the signed distance from easting 500000, scaled by n1 and 0.9996, and is negative
        // east of it. At easting 500000, q is 0, so every correction term is 0: the latitude
        // equals the footprint latitude in degrees, and the longitude equals the central meridian.
        double q = (500000.0 - this.easting) / (n1 * 0.9996);
        this.eastingSquaredHalf = q * q / 2;

        double t1 = 3 * Math.pow(Math.tan(this.footprintLatitude), 2);
        double t2 = Math.cos(this.footprintLatitude);

        double t3 = 0.006739497 * Math.pow(t2, 2);
        double t4 = Math.pow(q, 4);

        // This is the fourth-order correction in q; t1 is three times the squared tangent, and t3
        // is the scaled squared cosine.
        this.latSeriesTerm = t4 * (5 + t1 + 10 * t3 - 4 * t3 * t3 - 0.060655472999999994) / 24;

        double p1 = Math.pow(Math.tan(this.footprintLatitude), 2);

        double s3 = Math.pow(q, 6);

        // This is the sixth-order correction in q; despite its name, it only feeds the latitude
        // sum.
        this.lonSeriesTerm = s3 * (45 * p1 * p1 + (298 * t3 + (90 * p1 + 61)) - 1.698353244 - t3 * 3 * t3) / 720;

        double p2 = Math.pow(q, 3);
        double p3 = Math.cos(this.footprintLatitude);

        double o1 = 1 + (2 * p1) + (0.006739497 * Math.pow(p3, 2));
        double o2 = (p2 * o1) / 6;
        // Evaluates 24·p1² + 28·p1 + 5 − 2·t3 − 3·t3² + 0.053915976, the coefficient of the q⁵
        // term in o9.
        double o3 = PowerFormula.powerScale(p1, 2.0, 24.0, 28 * p1 + (5 - t3 * 2) - Math.pow(t3, 2) * 3 + 0.053915976);
        // Longitude offset from the central meridian, in degrees
        double o9 = (q - o2 + Math.pow(q, 5) * o3 / 120) / Math.cos(this.footprintLatitude) * 180 / Math.PI;

        // Subtracts the q², q⁴ and q⁶ corrections, scaled by latFactor, from the footprint
        // latitude and converts radians to degrees.
        double nlat = (this.footprintLatitude - (this.eastingSquaredHalf - this.latSeriesTerm + this.lonSeriesTerm) * this.latFactor) * 180 / Math.PI;

        // Zone 33 gives 33·6 − 183 = 15°, and zone 1 gives −177°; zone 0 or below falls back to
        // 3°.
        if(this.zoneNumber > 0)
            this.centralMeridian = this.zoneNumber * 6 - 183.0;
        else
            this.centralMeridian = 3.0;

        // o9 carries the sign of q, so points east of easting 500000 get a negative o9 and a
        // longitude east of the meridian.
        double lng = this.centralMeridian - o9;

        if(hemi.equals("S")) nlat = -nlat; // Negate for Southern hemisphere

        return new LatLng(nlat, lng);

    }

    public UtmConverter() {
        double a = 6378137;
        // eccentricity and eccentricitySquared come from the same radius ratio by two routes;
        // secondEccentricitySquared is e²/(1 − e²).
        this.eccentricity = Math.sqrt(1 - Math.pow(this.polarRadius, 2) / Math.pow(a, 2));
        double ratio = this.polarRadius / a;
        this.eccentricitySquared = 1 - ratio * ratio;
        this.secondEccentricitySquared = this.eccentricity * this.eccentricity / (1 - Math.pow(this.eccentricity, 2));
        this.bandLetters = new char[]{'A','B','C','D','E','F','G','H','J','K','L','M','N','P','Q','R','S','T','U','V','W','X','Y','Z'};
    }

}
